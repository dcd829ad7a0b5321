/*
 * Exit confirmation screen: yes finishes it, no returns to MenuLove_Scanner, and the back key is
 * ignored. When the "start" flag is set, the screen first opens the menu and clears the flag.
 * While online, it shows the shared view Utils_Lovecanner.exit inside its container and detaches
 * it again in onDestroy.
 */
package com.renvevik.lovepercentagescanner;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

public class Exit_LoveScanner extends Activity {
    LinearLayout linear_lovescanner;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit__love_scanner);
        // The flag acts once: the menu is opened and the flag is stored as false, so later
        // creations skip this.
        if (new Utils_Lovecanner().readFlag(this, "start")) {


            startActivity(new Intent(getApplicationContext(), MenuLove_Scanner.class));
            new Utils_Lovecanner().storeFlag(this, "start", false);

        }

        linear_lovescanner = findViewById(R.id.recyclerView_lovescanner);
        if (AppStatus.getInstance(this).isOnline()) {
           if (AppStatus.getInstance(this).isOnline())
                try {
                    if (Utils_Lovecanner.exit != null) {
                        // Utils_Lovecanner.exit is one shared view; adding it while it still has a
                        // parent throws, and the catch below swallows that.
                        linear_lovescanner.addView(Utils_Lovecanner.exit);
                    }
                } catch (Exception e) {

                }

        } else {
            findViewById(R.id.recyclerView_lovescanner).setVisibility(View.GONE);
        }

        findViewById(R.id.yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), MenuLove_Scanner.class);
                startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });


    }

    /**
     * The empty body keeps the back key from closing this screen.
     */
    @Override
    public void onBackPressed() {

    }




    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (Utils_Lovecanner.exit != null) {

                // Detaches the shared exit view so another instance of this screen can add it
                // again.
                linear_lovescanner.removeAllViews();
            }
        } catch (Exception e) {
        }
    }


}
