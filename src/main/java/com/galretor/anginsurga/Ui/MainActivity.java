/*
 * Screen opened after the splash; it only inflates activity_main, whose single root view StartTest
 * counts in the content view.
 */
package com.galretor.anginsurga.Ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.galretor.anginsurga.R;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }
}
