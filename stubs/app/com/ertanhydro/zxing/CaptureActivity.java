package com.ertanhydro.zxing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the camera QR scanner com.ertanhydro.zxing.CaptureActivity: a text field takes the
 * code in place of the camera. It returns extra "resultString" with result 0 for a box code (a
 * 12-character MAC, or the box's 24-character Base64 id) and 1 for anything else (a bill code).
 */
public class CaptureActivity extends Activity implements View.OnClickListener {
    private EditText code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(32, 32, 32, 32);
        TextView hint = new TextView(this);
        hint.setText("扫一扫：请输入二维码内容");
        code = new EditText(this);
        code.setSingleLine(true);
        Button ok = new Button(this);
        ok.setText("确定");
        ok.setOnClickListener(this);
        root.addView(hint);
        root.addView(code);
        root.addView(ok);
        setContentView(root);
    }

    @Override
    public void onClick(View v) {
        String text = code.getText().toString().trim();
        boolean box = text.matches("[0-9A-Fa-f]{12}") || text.matches("[A-Za-z0-9+/]{22}==");
        Intent data = new Intent();
        data.putExtra("resultString", text);
        setResult(box ? 0 : 1, data);
        finish();
    }
}
