/*
 * Shows note titles in a list. Tapping a row opens NotesDetailsActivity and passes it the whole
 * note model as an intent extra. The row layout, programlistlayout, is shared with other lists,
 * and only its heading text is filled here.
 */
package com.tellevik.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tellevik.Model.NoteListMainModel;
import com.tellevik.R;
import com.tellevik.activities.NotesDetailsActivity;

import java.util.List;

public class NotesListRecyclerViewAdapter extends RecyclerView.Adapter<NotesListRecyclerViewAdapter.MyViewHolder> {
    private Context context;
    private List<NoteListMainModel> noteList;

    public class MyViewHolder extends RecyclerView.ViewHolder
    {
        private ImageView iv_mcqforwardbtn;
        private TextView tv_mcqtypecount;
        private TextView tv_mcqHeading;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_mcqforwardbtn = itemView.findViewById(R.id.iv_mcqforwardbtn);
            tv_mcqtypecount = itemView.findViewById(R.id.tv_mcqtypecount);
            tv_mcqHeading = itemView.findViewById(R.id.tv_mcqHeading);
        }
    }

    public NotesListRecyclerViewAdapter(Context context, List<NoteListMainModel> noteList) {
        this.context = context;
        this.noteList = noteList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The same row layout is used by the notification and program lists, so changes to it
        // affect all three.
        View itemview = LayoutInflater.from(context).inflate(R.layout.programlistlayout,parent,false);
        return new MyViewHolder(itemview);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position)  {
        final NoteListMainModel noteListMainModel = this.noteList.get(position);
        // Only the heading is set; the count text and forward icon keep whatever the layout
        // defines.
        holder.tv_mcqHeading.setText(noteListMainModel.getTitle());


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, NotesDetailsActivity.class);
                // putExtra accepts the model object only because NoteListMainModel is Parcelable
                // or Serializable, so the detail screen receives a copy rebuilt from the intent.
                intent.putExtra("INTENT_PARSE_ASSIGNMENTS",noteListMainModel);
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the context given to
                // the adapter is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);

            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count follows the list given to the constructor; changes to that list show only
        // after the adapter is notified.
        return noteList.size();
    }


}
