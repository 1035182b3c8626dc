/*
 * Lists notification titles using the shared programlistlayout row, filling only its heading. A
 * tap starts NotificationDetailsActivity and passes the tapped NotificationModel as an extra under
 * the key "INTENT_PARSE_NOTIFICATION_DETAILS", which the detail screen must read with the same
 * key.
 */
package com.tellevik.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tellevik.Model.NotificationModel;
import com.tellevik.R;
import com.tellevik.activities.NotificationDetailsActivity;

import java.util.List;

public class NotificationRecyclerViewAdapter  extends RecyclerView.Adapter<NotificationRecyclerViewAdapter.MyViewHolder> {
    private Context context;
    private List<NotificationModel> notificationModelList;

    public class MyViewHolder extends RecyclerView.ViewHolder
    {
        /**
         * Only the heading view is looked up, because this list shows nothing else from the shared
         * row layout.
         */
        private TextView tv_mcqHeading;


        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_mcqHeading = itemView.findViewById(R.id.tv_mcqHeading);
        }
    }

    public NotificationRecyclerViewAdapter(Context context, List<NotificationModel> notificationModelList) {
        this.context = context;
        this.notificationModelList = notificationModelList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemview = LayoutInflater.from(context).inflate(R.layout.programlistlayout,parent,false);
        return new MyViewHolder(itemview);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        final NotificationModel notificationModel = this.notificationModelList.get(position);
        // A recycled row has its title replaced here, and its click listener is replaced below as
        // well, so it never opens an earlier item.
        holder.tv_mcqHeading.setText(notificationModel.getTitle());


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, NotificationDetailsActivity.class);
                // NotificationModel must be Parcelable or Serializable for this putExtra overload
                // to compile, and the receiver gets a copy, not this object.
                intent.putExtra("INTENT_PARSE_NOTIFICATION_DETAILS",notificationModel);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The new-task flag lets the start succeed even when the stored context is not an
                // Activity.
                context.startActivity(intent);

            }
        });
    }

    @Override
    public int getItemCount() {
        return notificationModelList.size();
    }
}
