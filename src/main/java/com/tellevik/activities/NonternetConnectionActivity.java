/*
 * Shown when there is no connection; its refresh icon checks every network the system reports and,
 * as soon as one is connected, calls onBackPressed to leave this screen. Nothing happens while no
 * network is connected.
 */
package com.tellevik.activities;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.tellevik.R;

public class NonternetConnectionActivity extends AppCompatActivity {

    private Context context;
    private ImageView iv_refresh;
    private static final String TAG = "NonternetConnectionActi";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nonternet_connection);

        context=this;
        iv_refresh=findViewById(R.id.iv_refresh);
        iv_refresh.setClickable(true);
        iv_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both the service and its array are null-checked before the loop walks the
                // networks.
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connectivityManager != null) {
                    NetworkInfo[] netInfoArray = connectivityManager.getAllNetworkInfo();
                    if (netInfoArray != null) {
                        for (int i = 0; i < netInfoArray.length; i++) {
                            if (netInfoArray[i].getState() == NetworkInfo.State.CONNECTED) {
                                // Runs inside the loop, once for each network found connected.
                                onBackPressed();
                            }
                        }
                    }


                }
            }
        });



    }


}
