// Stand-in for the maker's base library contact picker: lists the device's contacts (ContactsContract phones); a tap posts a ContactEntity on EventBus and closes.
package com.bravivio.android.base.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.ActivityCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bravivio.android.base.entity.ContactEntity;
import com.bravivio.android.base.utils.DensityUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class BravivioLocalConactActivity extends BravivioBaseActivity {

    private static final int REQUEST_CONTACTS = 0x7A11;
    private final List<ContactEntity> contacts = new ArrayList<>();
    private ArrayAdapter<ContactEntity> adapter;
    private TextView empty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("选择联系人");
        int p = DensityUtils.dip2px(12);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        TextView title = new TextView(this);
        title.setText("选择联系人");
        title.setTextSize(18);
        title.setGravity(Gravity.CENTER);
        title.setPadding(p, p, p, p);
        root.addView(title);
        empty = new TextView(this);
        empty.setGravity(Gravity.CENTER);
        empty.setPadding(p, p * 3, p, p);
        root.addView(empty);
        ListView list = new ListView(this);
        adapter = new ArrayAdapter<ContactEntity>(this, 0, contacts) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ContactEntity c = getItem(position);
                TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(getContext());
                int pad = DensityUtils.dip2px(14);
                tv.setPadding(pad, pad, pad, pad);
                tv.setText(c.getContactName() + "\n" + c.getContactPhone());
                return tv;
            }
        };
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EventBus.getDefault().post(contacts.get(position));
                finish();
            }
        });
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        load();
    }

    private void load() {
        contacts.clear();
        Cursor c = null;
        try {
            c = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                    null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC");
            while (c != null && c.moveToNext()) {
                String name = c.getString(0);
                String phone = c.getString(1);
                if (phone == null) continue;
                phone = phone.replace(" ", "").replace("-", "");
                if (phone.startsWith("+86")) phone = phone.substring(3);
                contacts.add(new ContactEntity(name == null ? phone : name, phone));
            }
        } catch (SecurityException e) {
            // 没有通讯录权限：申请后再读
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, REQUEST_CONTACTS);
        } catch (RuntimeException e) {
            // 没有通讯录提供者
        } finally {
            if (c != null) c.close();
        }
        empty.setText("没有联系人");
        empty.setVisibility(contacts.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CONTACTS) return;
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) load();
        else empty.setText("没有通讯录权限");
    }
}
