/*
 * Offers one action that rebuilds the Quran database table. After a yes/no prompt, an AsyncTask
 * drops the table and copies it again off the main thread while a progress dialog is shown. When
 * the task finishes, the progress dialog is dismissed and a toast confirms. The prompt text
 * depends on whether the Constants.CopyQuran flag is already set. The activity title switches to
 * the Quran heading on resume and back to the general settings heading on stop.
 */
package com.braretro.islamic.abdallah.ui.settingApp;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.braretro.islamic.abdallah.AbdallahAppParameters;
import com.braretro.islamic.abdallah.R;
import com.braretro.islamic.abdallah.quran.MyDatabaseHelper;
import com.braretro.islamic.abdallah.util.Constants;
import com.braretro.islamic.abdallah.util.Utils;

public class QuranSettingsFragment extends Fragment{

    /**
     * Created in onCreateView and used from CopyQuran's background thread.
     */
    MyDatabaseHelper myDatabaseHelper;
    AbdallahAppParameters p;
    Dialog progressDialog;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
       View view= inflater.inflate(R.layout.fragment_quran_settings, container, false);
       p=new AbdallahAppParameters(getContext());
       myDatabaseHelper=new MyDatabaseHelper(getContext());

       initViews(view);

        return view;
    }

    void initViews(View view){
        TextView tv_configQuran=(TextView)view.findViewById(R.id.tv_configQuran);
        tv_configQuran.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing or false flag gives the first-time setup message; true asks whether to
                // set up again.
                String message=p.getBoolean(Constants.CopyQuran,false)? "هل تريد اعادة تهيئة المصحف؟":"تحتاج لتهيئة المصحف قبل قراءة القران الكريم لاول مرة فقط.هل تريد بدا العملية؟";
                Utils.show2OptionsDialoge(getActivity(), message, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The task starts before the progress dialog exists, but onPostExecute
                        // runs on the main thread after this handler returns, so progressDialog is
                        // assigned by then.
                        new CopyQuran().execute();
                        progressDialog=Utils.showProgressDialoge(getActivity(),true);
                    }
                },null,"نعم","لا");
            }
        });
    }

    class CopyQuran extends AsyncTask<Void,Void,Void>{
        @Override
        protected Void doInBackground(Void... voids) {
            // The old table is dropped first so that the copy writes into a fresh table.
            myDatabaseHelper.dropQuranTable();
            myDatabaseHelper.copyQuran();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if(progressDialog!=null)
                progressDialog.dismiss();
            // The screen may have been left while the copy ran; then there is nothing to tell.
            if(getContext()!=null)
                Toast.makeText(getContext(), "تم تهيئة القران الكريم", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ((SettingsAppActivity)getContext()).setTitle("اعدادات القران");
    }

    /**
     * Restores the general settings title when this screen stops, for example when back removes
     * it.
     */
    @Override
    public void onStop() {
        super.onStop();
        ((SettingsAppActivity)getContext()).setTitle("الاعدادات");
    }
}
