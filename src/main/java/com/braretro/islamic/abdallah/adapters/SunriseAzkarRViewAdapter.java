/*
 * Lists azkar texts, each with its required repetition count and a tap counter. contentZker and
 * numZker are parallel arrays, with the row count taken from contentZker. The running count is
 * kept only as the text of txtNum. Each tap parses that text, adds one, writes it back, and shows
 * a completion toast once the count reaches the target.
 */
package com.braretro.islamic.abdallah.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.braretro.islamic.abdallah.R;
import com.braretro.islamic.abdallah.util.Utils;

public class SunriseAzkarRViewAdapter extends RecyclerView.Adapter<SunriseAzkarRViewAdapter.ViewHolder> {
    Context context;
    String[] contentZker, numZker;


    public SunriseAzkarRViewAdapter(Context context, String[] contentZker, String[] numZker) {
        this.context = context;
        this.contentZker = contentZker;
        this.numZker = numZker;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType){
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowview = inflater.inflate(R.layout.sunrize_azkar_item, null);
        return new ViewHolder(rowview);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position){
        viewHolder.txtContentZker.setText(contentZker[position]);
        // numZker entries must be integer strings, because the click handler parses them. The word
        // appended here is only for display.
        viewHolder.txtNumEfta.setText(numZker[position]+" مرة");

        viewHolder.txtCountBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: txtNum shows "2" and the target is "3". The tap writes "3", and 3 >= 3
                // shows the toast. Later taps keep counting and show the toast each time. The
                // initial txtNum text must parse as an integer, or parseInt throws a
                // NumberFormatException.
                viewHolder.txtNum.setText(""+((Integer.parseInt(viewHolder.txtNum.getText().toString())+1)));
                if (Integer.parseInt(viewHolder.txtNum.getText().toString()) >= (Integer.parseInt(numZker[position]))){
                    Toast.makeText(context, "انهيت الذكر", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public int getItemCount(){
        return contentZker.length;
    }

    /**
     * A distinct view type per position keeps each holder tied to one row, so one row's counter
     * text never appears in another row.
     */
    @Override
    public int getItemViewType(int position){
        return position;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtContentZker,txtNumEfta,txtCountBtn,txtNum;

        public ViewHolder(View itemView) {
            super(itemView);
            txtContentZker = (TextView) itemView.findViewById(R.id.txtContentZker);
            txtNumEfta = (TextView) itemView.findViewById(R.id.txtNumEfta);
            txtCountBtn = (TextView) itemView.findViewById(R.id.txtCountBtn);
            txtNum = (TextView) itemView.findViewById(R.id.txtNum);
            txtContentZker.setTypeface(Utils.changeFontLocal(context));
            txtNumEfta.setTypeface(Utils.changeFontLocal(context));
            txtCountBtn.setTypeface(Utils.changeFontLocal(context));
            txtNum.setTypeface(Utils.changeFontLocal(context));
        }

    }
}
