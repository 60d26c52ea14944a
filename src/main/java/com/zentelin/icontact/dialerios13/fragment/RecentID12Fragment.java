/*
 * Shows the device call log as a swipeable list that switches between every call and missed calls
 * only, with delete, call and open-contact actions on each row. onCreateView loads the contacts
 * once, reads the saved theme and installs the all-calls adapter over arrHistory. onResume then
 * fills that same list in place from the call log, so the adapter must already exist by then.
 * missHistory doubles as the mode flag: non-null means the missed view is showing, null means the
 * all view. Looking up a row's contact compares its number only with each contact's first stored
 * number.
 */
package com.zentelin.icontact.dialerios13.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.CallLog;
import android.support.v4.app.Fragment;
import android.telephony.PhoneNumberUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.daimajia.swipe.util.Attributes;
import com.zentelin.icontact.dialerios13.MainID12Activity;
import com.zentelin.icontact.dialerios13.R;
import com.zentelin.icontact.dialerios13.adapter.RecentID12Adapter;
import com.zentelin.icontact.dialerios13.contact.ContactEditID12;
import com.zentelin.icontact.dialerios13.contact.ReadCallHistoryID12;
import com.zentelin.icontact.dialerios13.contact.ReadContactID12;
import com.zentelin.icontact.dialerios13.contact.UserContactID12;
import com.zentelin.icontact.dialerios13.object.RowCallHistoryID12;
import com.zentelin.icontact.dialerios13.object.RowContactID12;

import java.util.ArrayList;

/*
 * Hiển thị các cuộc gọi gần đây
 *
 */
public class RecentID12Fragment extends Fragment implements View.OnClickListener {
    View view;
    ListView lvRecentID12;
    RelativeLayout rlBarID12;
    /**
     * Full call log. The all view's adapter holds this very list, so it is refilled with clear and
     * addAll rather than replaced.
     */
    ArrayList<RowCallHistoryID12> arrHistory = new ArrayList<RowCallHistoryID12>();//array lich su cuoc goi
    /**
     * Missed-call subset, rebuilt as a new list on every showRecentMiss; the miss adapter's
     * callbacks index into it. Null while the all view is shown.
     */
    ArrayList<RowCallHistoryID12> missHistory;
    ImageView imgMissrecID12,imgAllrecID12;
    UserContactID12 userContactID12;
    ContactEditID12 edit;
    /**
     * Result of the contact search in Info, reset to false at the start of each search.
     */
    boolean check = false;

    private SharedPreferences sharedPreferences;
    /**
     * Theme index from preferences: 0 or 1 selects the white icon set, and any higher value
     * selects the other set.
     */
    private int theme;
    private RecentID12Adapter adapter;
    /**
     * Contacts read once in onCreateView, so row lookups don't see contacts added while this view
     * lives.
     */
    ArrayList<RowContactID12> arr;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        view = inflater.inflate(R.layout.fragment_recent_id12,container,false);
        ReadContactID12 contact = new ReadContactID12(getActivity());//su dung cua lop ReadContact
        edit = new ContactEditID12(getActivity());
        userContactID12= new UserContactID12(getActivity());//su dung cua lop UserContact
        arr = contact.getContact();
        sharedPreferences = getActivity().getSharedPreferences("launchMarket", Context.MODE_PRIVATE);
        // A missing key yields 0, so a first run gets the white icons.
        theme = sharedPreferences.getInt("theme", 0);//xu ly theme
        findViewById();
        // Builds the all adapter over a still-empty arrHistory; onResume, which runs after this,
        // loads the rows.
        showRecentAll();

        return view;
    }

    /*
    * nut anhxa layout
    * */
    private void findViewById() {
        imgMissrecID12= view.findViewById(R.id.imgMissrecID12);
        imgAllrecID12= view.findViewById(R.id.imgAllrecID12);
        lvRecentID12= view.findViewById(R.id.lvRecentID12);
        imgMissrecID12.setOnClickListener(this);
        imgAllrecID12.setOnClickListener(this);
        rlBarID12=view.findViewById(R.id.rlBarID12);
    }

    /*
    * xu ly khi nhan vao nut
    * */
    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.imgAllrecID12: showRecentAll(); break;
            case R.id.imgMissrecID12: showRecentMiss(); break;
        }
    }

    /*
    * cap nhap giao dien khi quay lai ham
    * */
    @Override
    public void onResume() {//update lai giao dien
        super.onResume();
        // The missed view re-reads and filters the log itself, since its callbacks index missHistory.
        if (missHistory != null) {
            showRecentMiss();
            return;
        }
        arrHistory.clear();
        ReadCallHistoryID12 readHistory=new ReadCallHistoryID12(getActivity());
        arrHistory.addAll(readHistory.getCallHistory());
        // Hands the reloaded full log to the all view's adapter.
        adapter.datasetchange(arrHistory);
    }

    /*
    * hien thi cac cuoc goi nho
    * */
    private void showRecentMiss(){
        if(theme<=1){
            imgMissrecID12.setImageResource(R.drawable.ic_recent_missed_checked_white_id12);
            imgAllrecID12.setImageResource(R.drawable.ic_recent_all_normal_white_id12);
        }else{
            imgMissrecID12.setImageResource(R.drawable.ic_recent_missed_checked_id12);
            imgAllrecID12.setImageResource(R.drawable.ic_recent_all_normal_id12);
        }
        // Reloads arrHistory first so the filter works on the current log, which also leaves the
        // all list current when the user switches back.
        getHistory();
        // A new list on each call, so the callbacks below, which read this field, always index the
        // list this adapter shows.
        missHistory=new ArrayList<RowCallHistoryID12>();
        for(int i=0;i<arrHistory.size();i++){
            // Keeps log order; for example, types 1, 3, 2, 3 give a two-row missed list.
            if(arrHistory.get(i).getType()==CallLog.Calls.MISSED_TYPE){ //type=3=miss
                missHistory.add(arrHistory.get(i));//them vo danh sach cuoc goi nho
            }
        }
        adapter=new RecentID12Adapter(getActivity(),missHistory, new RecentID12Adapter.Remove() {
            @Override
            public void Remove(int index) {
                // Deletes by number through ContactEditID12, then drops the row from both lists.
                // arrHistory is searched by object because its indexes differ from missHistory's.
                // That removal must run before missHistory.remove(index), which shifts later rows
                // down.
                edit.deleteRecent(missHistory.get(index).getNum());//vi tri gp tin can xoa
                arrHistory.remove(missHistory.get(index));
                missHistory.remove(index);
                adapter.notifyDataSetChanged();
            }
            @Override
            public void Info(int index) {
                check=false;
                RowContactID12 rowContactID12=new RowContactID12();
                // Linear scan where the first match wins. Only each contact's first number is
                // tested, through PhoneNumberUtils.compare, so formatting differences between the
                // two strings need not block a match.
                for(RowContactID12 row : arr){
                    if(PhoneNumberUtils.compare(row.getNumber().get(0),missHistory.get(index).getNum())){
                        rowContactID12=row;
                        check=true;
                        break;
                    }
                }
                if(check) {
                    Bundle bundle = new Bundle();
                    // The matched contact travels serialized in the bundle, together with
                    // KEY_INDEX set to 1.
                    bundle.putSerializable("contactchenglee",rowContactID12);
                    bundle.putInt("KEY_INDEX", 1);
                    Fragment fragment = new ItemContactID12Fragment();
                    ((MainID12Activity) getActivity()).changeFragmentContentID12WithAnimation(fragment,
                            R.anim.anim_right_to_center_id12, R.anim.anim_center_to_left_id12, bundle);
                } else{
                    Toast.makeText(getActivity(), "Contact don't exist",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void Call(int index) {
                userContactID12.callPhone(missHistory.get(index).getNum());
            }
        });
        lvRecentID12.setAdapter(adapter);
    }

    private void getHistory(){
        // Refills in place so any adapter built over arrHistory keeps seeing the current rows.
        arrHistory.clear();
        ReadCallHistoryID12 readHistory=new ReadCallHistoryID12(getActivity());
        arrHistory.addAll(readHistory.getCallHistory());
    }

    /*
    * show all recent
    * */
    private void showRecentAll(){
        // Null marks the all view, which onResume checks to choose between a full rebuild and an
        // in-place reload.
        missHistory = null;
        if(theme<=1){
            imgMissrecID12.setImageResource(R.drawable.ic_recent_missed_normal_white_id12);
            imgAllrecID12.setImageResource(R.drawable.ic_recent_all_checked_white_id12);
        }else{
            imgMissrecID12.setImageResource(R.drawable.ic_recent_missed_normal_id12);
            imgAllrecID12.setImageResource(R.drawable.ic_recent_all_checked_id12);
        }
        adapter=new RecentID12Adapter(getActivity(),arrHistory, new RecentID12Adapter.Remove() {
            @Override
            public void Remove(int index) {
                // Indexes arrHistory directly, since this adapter shows that list.
                edit.deleteRecent(arrHistory.get(index).getNum());
                arrHistory.remove(index);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void Info(int position) {
                check=false;
                RowContactID12 rowContactID12=new RowContactID12();
                for(RowContactID12 row : arr){
                    if(PhoneNumberUtils.compare(row.getNumber().get(0), arrHistory.get(position).getNum())){
                        rowContactID12=row;
                        check=true;
                        break;
                    }
                }
                if(check) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("contactchenglee",rowContactID12);
                    bundle.putInt("KEY_INDEX", 1);
                    Fragment fragment = new ItemContactID12Fragment();
                    ((MainID12Activity) getActivity()).changeFragmentContentID12WithAnimation(fragment,
                            R.anim.anim_right_to_center_id12, R.anim.anim_center_to_left_id12, bundle);
                } else{
                    Toast.makeText(getActivity(), "Contact don't exist",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void Call(int index) {
                userContactID12.callPhone(arrHistory.get(index).getNum());
            }
        });
        // Single mode in the swipe library lets only one row be swiped open at a time.
        adapter.setMode(Attributes.Mode.Single);
        lvRecentID12.setAdapter(adapter);
        lvRecentID12.setSelected(true);
    }
}
