package com.valnetia.gathering;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.valnetia.gathering.Util.SharedPreference;
import com.valnetia.gathering.classes.GlobalVar;

public class LuncherActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_luncher);
        // The customer saved at the last sign-in, or null for a guest.
        GlobalVar.customer = new SharedPreference(this).getUser();
        GlobalVar.loadGlobalInfo(this);

    }
}
