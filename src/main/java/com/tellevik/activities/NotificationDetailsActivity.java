/*
 * Shows one notification in full. onCreate reads the NotificationModel passed in the intent, fills
 * the date, title and description text views, and loads the optional image with Glide. The image
 * view starts hidden and is shown only when the model's image value is non-null. Glide displays
 * the logo placeholder until the image arrives. The back icon returns to the previous screen.
 */
package com.tellevik.activities;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.tellevik.Model.NotificationModel;
import com.tellevik.R;

public class NotificationDetailsActivity extends AppCompatActivity {

    private ImageView iv_notification;
    private TextView tv_notification_date, tv_notification_title, tv_notification_description, tv_notificationtitle;
    private NotificationModel notificationModel;
    private FirebaseAnalytics mFirebaseAnalytics;
    private ImageView iv_backbtn_notificationdetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_notification_details);


        //firebase
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // The caller must supply the model under this key, because every text view and the image
        // check read from it.
        notificationModel = (NotificationModel) getIntent().getSerializableExtra("INTENT_PARSE_NOTIFICATION_DETAILS");

        iv_notification = findViewById(R.id.iv_notification);

        tv_notification_date = findViewById(R.id.tv_notification_date);
        tv_notification_title = findViewById(R.id.tv_notification_title);
        tv_notification_description = findViewById(R.id.tv_notification_description);
        tv_notificationtitle = findViewById(R.id.tv_notificationtitle);
        iv_backbtn_notificationdetails=findViewById(R.id.iv_backbtn_notificationdetails);

        // GONE rather than INVISIBLE, so a notification without an image takes up no layout space
        // for it.
        iv_notification.setVisibility(View.GONE);

        tv_notification_date.setText(notificationModel.getDate());
        tv_notification_title.setText(notificationModel.getTitle());
        tv_notification_description.setText(notificationModel.getDescription());
        tv_notificationtitle.setText(notificationModel.getDescription());

        iv_backbtn_notificationdetails.setClickable(true);
        iv_backbtn_notificationdetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


        // Only null skips the image; any other value, even an empty string, is passed to Glide
        // with the view shown.
        if (notificationModel.getImage() != null) {
            iv_notification.setVisibility(View.VISIBLE);
            Glide.with(NotificationDetailsActivity.this).load(notificationModel.getImage())
                    .placeholder(R.drawable.logo)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                                    Target<Drawable> target, boolean isFirstResource) {
                            // Returning false lets Glide finish its normal failure handling on the
                            // target instead of this listener taking it over.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model,
                                                       Target<Drawable> target, DataSource dataSource,
                                                       boolean isFirstResource) {
                            iv_notification.setVisibility(View.VISIBLE);
                            // Returning false lets Glide still set the loaded drawable on
                            // iv_notification; returning true would leave that to this listener.
                            return false;
                        }
                    }).into(iv_notification);
        }
    }
}
