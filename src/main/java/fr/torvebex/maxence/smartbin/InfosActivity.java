/*
 * Shows the static info screen from activity_infos; it keeps no state, and its onDestroy only
 * defers to the superclass.
 */
package fr.torvebex.maxence.smartbin;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class InfosActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_infos);
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
    }
}
