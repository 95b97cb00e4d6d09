package com.cybelor.easyparking.map.activity;

import android.app.Activity;

public class PanoramaDemoActivityMain extends Activity {
}
