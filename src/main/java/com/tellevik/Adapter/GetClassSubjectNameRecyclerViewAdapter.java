/*
 * Lists class names as selectable rows, highlights one of them and reports the chosen class to
 * SelectClassAndSubjectActivity through selectedClass. Until the user taps a row, binding
 * highlights and reports the row whose name equals the class saved under "Classes" in the
 * "sharedPreference" preferences. After a tap, the tapped position is highlighted and the whole
 * list is rebound. The context must be that activity, because it is cast to it.
 */
package com.tellevik.Adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tellevik.Model.ClassModel;
import com.tellevik.R;
import com.tellevik.activities.SelectClassAndSubjectActivity;

import java.util.List;

public class GetClassSubjectNameRecyclerViewAdapter extends RecyclerView.Adapter<GetClassSubjectNameRecyclerViewAdapter.ViewHolder> {

private static final String TAG = "GetClassSubjectNameRecy";
Context context;
private SharedPreferences preferences;
private String classname;
List<ClassModel> classList;
/**
 * Position of the tapped row; -1 means no row has been tapped yet, and the saved class then
 * decides the highlight.
 */
private int row_index=-1;

public GetClassSubjectNameRecyclerViewAdapter(Context context, List<ClassModel> classList) {
        this.context = context;
        this.classList = classList;
        }

@Override
public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.classlistview,parent,false);

        return new ViewHolder(view);
        }

@Override
public void onBindViewHolder(GetClassSubjectNameRecyclerViewAdapter.ViewHolder holder, int position) {
final ClassModel classModel = classList.get(position);
        holder.classname.setText(classModel.getName());
        preferences=context.getSharedPreferences("sharedPreference", Context.MODE_PRIVATE);
        // When nothing is saved this yields "0", so no row matches unless a class is actually
        // named 0.
        classname=preferences.getString("Classes","0");




        holder.itemView.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View v) {
        ((SelectClassAndSubjectActivity)context).selectedClass(classModel);

        // notifyDataSetChanged rebinds every visible row, so the row that was highlighted before
        // goes back to the plain colours.
        row_index=position;
        notifyDataSetChanged();


        }
        });



        if (row_index==position){
        holder.classname.setBackgroundColor(Color.parseColor("#0A51BF"));
        holder.classname.setTextColor(Color.parseColor("#ffffff"));

        }else {
        holder.classname.setBackgroundColor(Color.parseColor("#EEF2F5"));
        holder.classname.setTextColor(Color.parseColor("#000000"));
        }

        // Runs only while row_index is -1, so after a tap the saved class no longer overrides the
        // user's choice. Because this runs during binding, selectedClass is called again each time
        // the matching row is rebound, for example on scroll.
        if (classname.equals(classModel.getName())&&row_index==-1) {
        holder.classname.setBackgroundColor(Color.parseColor("#0A51BF"));
        holder.classname.setTextColor(Color.parseColor("#ffffff"));
        ((SelectClassAndSubjectActivity)context).selectedClass(classModel);
        }

        }


@Override
public int getItemCount() {
        return classList.size();
        }

public class ViewHolder extends RecyclerView.ViewHolder{

    TextView classname;

    public ViewHolder(View itemView) {
        super(itemView);
        classname=itemView.findViewById(R.id.classname);

    }
}

}
