/*
 * Shows one of three service agreement texts, chosen by the noticeType argument, under a back bar.
 * onCreate reads the argument, onCreateView binds the title and text views, and onResume loads the
 * chosen raw text resource through StreamReader and displays it. Because loading happens in
 * onResume, the text is read again each time the fragment returns to the foreground.
 */
package com.ralritia.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralritia.R;
import com.ralritia.util.StreamReader;

import java.io.InputStream;

public class NoticeFragment extends BaseFragment implements View.OnClickListener {

    private View rootView;
    private int noticeType;
    private TextView noticeView;
    private TextView titleView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.entrust_notice_fragment, null);
        bindViews();
        return rootView;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments, noticeType keeps its default of 0, which selects the first
            // agreement.
            noticeType = bundle.getInt("noticeType");
        }

    }

    private void bindViews() {
        ImageView ivback = (ImageView) rootView.findViewById(R.id.iv_back);
        TextView tvback = (TextView) rootView.findViewById(R.id.back);
        noticeView = (TextView) rootView.findViewById(R.id.notice);
        titleView = (TextView) rootView.findViewById(R.id.notice_title);
        ivback.setOnClickListener(this);
        tvback.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        this.popBackStack();
    }

    @Override
    public void onResume() {
        InputStream resource = null;
        // Types 0, 1 and 2 each set a title and open a matching raw resource; the checks are
        // separate ifs, but at most one can match.
        if (noticeType == 0) {
            titleView.setText("示例公司用户服务协议");
            resource = getResources().openRawResource(R.raw.fuwu);
        }
        if (noticeType == 1) {
            titleView.setText("示例公司代扣服务协议");
            resource = getResources().openRawResource(R.raw.daikou);
        }
        if (noticeType == 2) {
            titleView.setText("示例公司快捷支付服务协议");
            resource = getResources().openRawResource(R.raw.fastpay);
        }
        String notice = StreamReader.readStream(resource);
        noticeView.setText(notice);
        super.onResume();
    }

}
