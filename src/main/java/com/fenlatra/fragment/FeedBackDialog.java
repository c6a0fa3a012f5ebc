/*
 * Shows a feedback form whose header text comes from the "title" fragment argument and sends the
 * entered email and comments to the server. Send checks that both fields are filled and that the
 * email matches a pattern. It then builds a GET URL with URL-encoded parameters and queues it on
 * the app-wide Volley queue. While the request runs, the progress bar replaces the Send button,
 * and every response or error path swaps them back. Text watchers on both fields clear the error
 * hints as soon as either field is edited. Cancel pops the back stack.
 */
package com.fenlatra.fragment;

import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.peldeto.style.R;
import com.fenlatra.utilClasses.Appcontroller;
import com.fenlatra.utilClasses.ConnectionManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class FeedBackDialog extends Fragment {

    ConnectionManager networkCheck;
    TextView titleTV;
    /**
     * Read from the "title" argument, shown trimmed in the header, and sent untrimmed as the
     * "title" URL parameter.
     */
    String titleStr;
    RequestQueue requestQueue;
    Button sendBtn;
    EditText emailEdittext, commentsEdittext;
    TextInputLayout emailInputLayout, commentsInputLayout;
    ProgressBar progressBar;
    Button cancelBtn;

    /**
     * Every view field is bound here before the listeners are attached, because the click and
     * text-change callbacks read those fields.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View feedback = inflater.inflate(R.layout.activity_feed_back_dialog, container, false);
        Bundle bundle = getArguments();
        if (bundle != null) {
            titleStr = bundle.getString("title");
        }
        titleTV = (TextView) feedback.findViewById(R.id.dialog_title_TV);
        titleTV.setText(titleStr.trim());

        networkCheck = new ConnectionManager(getActivity());
        // The queue comes from the Appcontroller singleton, so requests from this screen share one
        // queue with the rest of the app.
        requestQueue = Appcontroller.getInstance(getActivity()).getRequestQueue();


        sendBtn = (Button) feedback.findViewById(R.id.feedback_send_btn);
        cancelBtn = (Button) feedback.findViewById(R.id.feedback_cancel_btn);


        emailInputLayout = (TextInputLayout) feedback.findViewById(R.id.feedback_email_input_layout);
        commentsInputLayout = (TextInputLayout) feedback.findViewById(R.id.feedback_description_input_layout);

        emailEdittext = (EditText) feedback.findViewById(R.id.feedback_email_edit_text);
        commentsEdittext = (EditText) feedback.findViewById(R.id.feedback_description_edit_text);

        progressBar = (ProgressBar) feedback.findViewById(R.id.feedback_progressbar);

        // Cancel closes the feedback screen and returns to the one before it.
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().popBackStack();
            }
        });

        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields count as filled only after trimming, so input made of spaces alone
                // is treated as empty and goes to the error branches below.
                if (emailEdittext.getText().toString().trim().length() != 0 && commentsEdittext.getText()
                        .toString().trim().length() != 0) {
                    if (!validateEmail(emailEdittext.getText().toString().trim())) {
                        emailInputLayout.setErrorEnabled(true);
                        emailInputLayout.setError("Please fill valid eamil id");
                    } else {

                        // Each value is encoded before it is appended. For example, a comment
                        // "nice & neat" becomes "nice+%26+neat", so the "&" cannot start a new
                        // parameter.
                        String feedbackurl = getString(R.string.live_url)
                                + "User/feedbackdatails?email=" + urlencoder(emailEdittext.getText().toString().trim()) + "&desc=" + urlencoder
                                (commentsEdittext.getText().toString().trim()) + "&title=" + urlencoder(titleStr);


                        sendFeedback(feedbackurl);
                    }
                } else if (emailEdittext.getText().toString().trim().length() == 0 && commentsEdittext
                        .getText().toString().trim().length() == 0) {
                    emailInputLayout.setErrorEnabled(true);
                    emailInputLayout.setError("Please fill eamil id");
                    commentsInputLayout.setErrorEnabled(true);
                    commentsInputLayout.setError("Please fill eamil id");
                } else if (emailEdittext.getText().toString().trim().length() == 0) {
                    emailInputLayout.setErrorEnabled(true);
                    emailInputLayout.setError("Please fill eamil id");
                } else if (commentsEdittext.getText().toString().trim().length() == 0) {
                    commentsInputLayout.setErrorEnabled(true);
                    commentsInputLayout.setError("Please fill eamil id");
                }
            }
        });


        // Both watchers turn off the errors on both layouts, so editing either field hides every
        // hint at once.
        emailEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


                if (s.length() > 0) {
                    emailInputLayout.setErrorEnabled(false);
                    commentsInputLayout.setErrorEnabled(false);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This runs after every edit, deletions included, so the hints go away even when
                // the field is emptied. They return only on the next Send.
                emailInputLayout.setErrorEnabled(false);
                commentsInputLayout.setErrorEnabled(false);
            }
        });



        commentsEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


                if (s.length() > 0) {
                    emailInputLayout.setErrorEnabled(false);
                    commentsInputLayout.setErrorEnabled(false);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                emailInputLayout.setErrorEnabled(false);
                commentsInputLayout.setErrorEnabled(false);
            }
        });

        return feedback;
    }


    /*
        * Encode the Url
        *
        * */


    public String urlencoder(String data) {

        // Stays null only if encoding throws. UTF-8 is a charset every Java platform must support,
        // so in practice the encoded string is returned.
        String url = null;
        try {
            url = URLEncoder.encode(data, "utf-8");

        } catch (UnsupportedEncodingException e1) {
        }
        return url;
    }

    /*
    * validate
    *
    * */

    private boolean validateEmail(String dealer_mail) {
        String email_regex_pattern = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@" + "[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})$";
        Pattern pattern = Pattern.compile(email_regex_pattern);
        Matcher matcher = pattern.matcher(dealer_mail);
        return matcher.matches();
    }





    /*
        * Send Feedback details
        *
        * */



    public void sendFeedback(String url) {

        // Without a network only a log line is written: no request is made and the Send button
        // stays visible.
        if (networkCheck.isNetworkAvailable()) {

            try {
                progressBar.setVisibility(View.VISIBLE);
                // Hiding Send while the request is in flight keeps the user from queuing duplicate
                // submissions.
                sendBtn.setVisibility(View.INVISIBLE);
                Log.d("Success", "URL:::: " + url);
                // This Volley constructor chooses GET when the body object is null, so all data
                // travels in the query string.
                JsonObjectRequest feedbackRequest = new JsonObjectRequest(url,null, new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            Log.d("Success", "Response:::: " + response);

                            // getString throws JSONException if "status" is absent. That lands in
                            // the catch below, which restores the button without showing a toast.
                            if (response.getString("status").equals("success")) {

                                Toast.makeText(getActivity(),"Successfully send your request",Toast.LENGTH_SHORT).show();

                                sendBtn.setVisibility(View.VISIBLE);
                                progressBar.setVisibility(View.GONE);
                                // Clearing the fields fires the text watchers, which also remove
                                // any leftover error hints.
                                emailEdittext.setText("");
                                commentsEdittext.setText("");
                                emailEdittext.clearFocus();
                                commentsEdittext.clearFocus();


                            } else {
                                Toast.makeText(getActivity(), "Please try agin!!!", Toast.LENGTH_SHORT).show();
                                sendBtn.setVisibility(View.VISIBLE);
                                progressBar.setVisibility(View.GONE);
                            }

                        } catch (Exception e) {
                            Log.e("Exception", ""+e.getMessage());
                            sendBtn.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);
                        }
                    }


                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network or HTTP failure only restores the button and progress bar; no
                        // toast is shown.
                        Log.e("Error",""+error.getMessage());
                        sendBtn.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                    }
                });

                requestQueue.add(feedbackRequest);
            }catch (Exception ex){
                Log.e("Exception", ""+ex);
            }



        } else {
            Log.e("Success", "No Internet connection");
        }

    }

}
