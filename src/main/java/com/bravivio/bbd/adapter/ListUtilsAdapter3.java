/*
 * Lists roles by name and, when a row is tapped, sends a request built from the tapped role and
 * the staff list. The tap fills the two request lists from every staff entry plus the tapped
 * role's code and passes them to RequestServer.doBroker. The server's message is then toasted, and
 * on success the string event "doBrokerOver" is posted on the default EventBus for subscribers to
 * react to. The two request lists are fields reused by every tap.
 */
package com.bravivio.bbd.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.bbd.R;
import com.bravivio.bbd.entity.BrokerInfo;
import com.bravivio.bbd.entity.RoleEntity;
import com.bravivio.bbd.server.RequestServer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ListUtilsAdapter3 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<RoleEntity> list;
    private Context context;
    private List<BrokerInfo> stafflist;
    private List<String> actionIds = new ArrayList<>();
    private List<String> roleCodes = new ArrayList<>();


    public ListUtilsAdapter3(Context context, List<RoleEntity> list, List<BrokerInfo> stafflist) {
        this.context = context;
        this.list = list;
        this.stafflist = stafflist;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_listutils, parent, false);
        return new ListUtilViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof ListUtilViewHolder) {
            ListUtilViewHolder viewHolder = (ListUtilViewHolder) holder;
            viewHolder.text_utils_name.setText(list.get(position).getRoleName());
            viewHolder.ll_list_store.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doBroker(list.get(position).getRoleCode());

                }
            });
        }
    }

    /**
     * Rebuilds both lists on each tap: for staff with action ids 5 and 9 and role code "R1" it
     * sends 2 with ["5", "9"] and ["R1"]. An empty staff list still sends a request, with no
     * action ids.
     */
    private void doBroker(String s) {

        // each request carries only the current staff and the clicked role
        actionIds.clear();
        roleCodes.clear();
        for (int i = 0; i < stafflist.size(); i++) {
            // Each staff entry needs a non-null broker action, or this throws before any request
            // is sent.
            actionIds.add(String.valueOf(stafflist.get(i).getBrokerAction().getActionId()));
        }
        roleCodes.add(s);

        RequestServer.doBroker(2, actionIds, roleCodes, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isSuccess, String errorMessage, Object data) {
                super.onCallBack(isSuccess, errorMessage, data);

                // Toasted on both success and failure; only success posts the event.
                Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show();
                if (isSuccess) {
                    EventBus.getDefault().post("doBrokerOver");
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        // A null role list shows zero rows.
        return list == null ? 0 : list.size();
    }


    public class ListUtilViewHolder extends RecyclerView.ViewHolder {


        private TextView text_utils_name;

        private LinearLayout ll_list_store;

        public ListUtilViewHolder(View view) {
            super(view);


            text_utils_name = view.findViewById(R.id.text_utils_name);
            ll_list_store = view.findViewById(R.id.ll_list_store);
        }
    }
}
