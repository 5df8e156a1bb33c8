/*
 * Lists the locally stored accounts as tappable rows and logs in with the tapped account's saved
 * token. Rows are built in code from LocalDataManager's list once in onCreate, so the list is not
 * refreshed while the screen stays open.
 */
package com.alritra.gamesdk.login.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alritra.gamesdk.login.LocalDataManager;
import com.alritra.gamesdk.login.LoginManager;
import com.alritra.gamesdk.login.UserSourceHelper;
import com.alritra.gamesdk.login.model.data.LocalLoginDataWrapper;
import com.doudizhu.mainwild.R;

public class AlriTraSwitchAccount extends Activity {

    public static void start(Context ctx) {
        ctx.startActivity(new Intent(ctx, AlriTraSwitchAccount.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sdk_switch_account);
        LoginManager.getInstance().screens.add(this);
        LinearLayout list = findViewById(R.id.sdk_accounts);
        for (LocalLoginDataWrapper data : LocalDataManager.getIns().getLocalList()) {
            TextView item = new TextView(this);
            // Padding is in pixels: 24 above and below each row.
            item.setPadding(0, 24, 0, 24);
            // The id is appended only when UserSourceHelper.visible allows it; otherwise the row
            // shows just the user name.
            item.setText(UserSourceHelper.visible(data.getId()) ? data.getUserName() + "  " + data.getId() : data.getUserName());
            // Each listener captures its own loop entry, so a tap uses that row's token.
            item.setOnClickListener(v -> LoginManager.getInstance().loginByToken(this, data.getToken()));
            list.addView(item);
        }
    }
}
