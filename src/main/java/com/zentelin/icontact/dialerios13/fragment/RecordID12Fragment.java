/*
 * Lists the recording files that AppFileID12 finds in a swipeable list. A row can be deleted from
 * storage or played in an external audio app, and the back link returns to the settings screen.
 * onCreateView binds views and fonts; onViewCreated creates appfile and only then loads the list,
 * because getData needs it. After a delete the list is read again from storage rather than edited,
 * so it mirrors what loadfileSD reports.
 */
package com.zentelin.icontact.dialerios13.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.swipe.util.Attributes;
import com.zentelin.icontact.dialerios13.MainID12Activity;
import com.zentelin.icontact.dialerios13.R;
import com.zentelin.icontact.dialerios13.adapter.RecordID12Adapter;
import com.zentelin.icontact.dialerios13.constants.Constant;
import com.zentelin.icontact.dialerios13.recorder.AppFileID12;
import com.zentelin.icontact.dialerios13.recorder.ItemFileID12;

import java.io.File;
import java.util.ArrayList;

/*
* Quản lý file ghi âm
*
* */
public class RecordID12Fragment extends Fragment {
    private View view;

    private ListView lvRecordID12;
    private RecordID12Adapter adapter;
    private RelativeLayout rlBarID12;
    private LinearLayout layoutMainID12;
    private TextView txtBackID12, txtRecordID12;


    /**
     * Replaced on every load. The callbacks read it at click time, so their index refers to the
     * latest list handed to the adapter.
     */
    private ArrayList<ItemFileID12> arr = new ArrayList<>();//danh sach cach file ghi am da tao
    private AppFileID12 appfile; //tham chieu toi lop AppFile

    private SharedPreferences sharedPreferences;
    private Intent intent;
    private File file;

    /*
    * Tạo Layout cho Fragment
    *
    * */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_recorder_id12, container, false);

        sharedPreferences = getActivity().getSharedPreferences("launchMarket",
                Context.MODE_PRIVATE);

        findViewById();

        return view;

    }

    /*
    * Lấy dữ liệu
    *
    * */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must come before showRecord, which reaches loadfileSD through getData.
        appfile = new AppFileID12(getActivity());
        arr = new ArrayList<>();
        showRecord();
    }

    /*
    * Hiển thị file ghi âm
    *
    * */
    private void showRecord() {
        arr = getData();
        adapter = new RecordID12Adapter(getActivity(), arr, new RecordID12Adapter.Remove() {
            @Override
            public void Remove(int index) {
                file = new File(arr.get(index).getPathfile());
                // delete returns false instead of throwing when the file can't be removed. The
                // list is reloaded either way, so a failed delete leaves the row in place.
                boolean deleted = file.delete(); // xoa file
                arr = new ArrayList<>();
                // getData also stores its result in arr, which keeps the callbacks' list and the
                // adapter's list the same object.
                arr = getData();
                adapter.datasetchange(arr);
                if (deleted) {
                    Toast.makeText(getActivity(), "Delete Access!", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), "Delete Error!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void Call(int index) {
                intent = new Intent();
                // An implicit view intent with an audio MIME type lets the system pick an
                // installed player for the file URI.
                intent.setAction(android.content.Intent.ACTION_VIEW);//he thong tu dong tim ra ungdung phan hoi de mo file
                file = new File(arr.get(index).getPathfile());
                intent.setDataAndType(Uri.fromFile(file), "audio/*");
                startActivity(intent);
            }
        });
        // Only one row can be swiped open at a time.
        adapter.setMode(Attributes.Mode.Single);
        lvRecordID12.setAdapter(adapter);
        lvRecordID12.setSelected(true);
    }

    /*
    * Lấy dữ liệu từ thư mục
    *
    * */
    private ArrayList<ItemFileID12> getData() {
        arr = new ArrayList<>();
        try {
            // A NullPointerException, including the one addAll throws when loadfileSD returns
            // null, is caught and leaves the list empty.
            arr.addAll(appfile.loadfileSD());
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return arr;
    }

    /*
    * Khai báo các view
    *
    * */
    private void findViewById() {
        lvRecordID12 = view.findViewById(R.id.lvRecordID12);
        txtBackID12 = view.findViewById(R.id.txtBackID12);
        txtBackID12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back builds a new settings screen, slides it in with the reverse animations and
                // passes no bundle.
                Fragment mFrContent = new SettingID12Fragment();
                ((MainID12Activity) getActivity()).changeFragmentContentID12WithAnimation(mFrContent,
                        R.anim.anim_left_to_center_id12, R.anim.anim_center_to_right_id12, null);
            }
        });
        rlBarID12 = view.findViewById(R.id.rlBarID12);
        txtRecordID12 = view.findViewById(R.id.txtRecordID12);
        layoutMainID12 = view.findViewById(R.id.layoutMainID12);
        setTypeface();
    }

    /*
    * Xét font chữ
    *
    * */
    private void setTypeface() {
        Typeface type = Constant.setFont(getActivity());
        txtRecordID12.setTypeface(type, Typeface.BOLD);
        txtBackID12.setTypeface(type);
    }

}
