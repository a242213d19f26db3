/*
 * Lists partner brands returned by BrandListPresenter. BrandListPre passes a 200 response to
 * setDataGS, which replaces the adapter's data; any other code, a failure or noWord leaves the
 * list as it is. Tapping a row opens GSItemActivity with the brand id when isChain is 1, and
 * otherwise GSDetailsActivity with the shopId. Pressing search on the keyboard hides it and opens
 * GSItemActivity filtered by the typed shop name.
 */
package com.solrotro.dolphins.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solrotro.dolphins.R;
import com.solrotro.dolphins.adapter.FirstGSAdapter;
import com.solrotro.dolphins.base.Base_Activity;
import com.solrotro.dolphins.bean.BrandListBean;
import com.solrotro.dolphins.bean.Result;
import com.solrotro.dolphins.core.ApiException;
import com.solrotro.dolphins.core.DataCall;
import com.solrotro.dolphins.presenter.BrandListPresenter;
import com.solrotro.dolphins.utils.DoubleClickUtils;

import java.util.List;

/**
 * 全部合作商
 */
public class FirstGSActivity extends Base_Activity implements View.OnClickListener {

    private ImageView iv_firstgs_finish;
    private EditText et_firstgs_name;
    private RecyclerView rv_firstgs_item;
    private FirstGSAdapter firstGSAdapter;

    @Override
    protected int getLayout() {
        return R.layout.activity_first_gs;
    }

    @Override
    protected void initView() {
        iv_firstgs_finish = findViewById(R.id.iv_firstgs_finish);
        et_firstgs_name = findViewById(R.id.et_firstgs_name);
        rv_firstgs_item = findViewById(R.id.rv_firstgs_item);
        iv_firstgs_finish.setOnClickListener(this);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        BrandListPresenter brandListPresenter = new BrandListPresenter(new BrandListPre());
        brandListPresenter.reqeust();
        firstGSAdapter = new FirstGSAdapter();
        rv_firstgs_item.setAdapter(firstGSAdapter);
        firstGSAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener(){

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The row is read before the double-click check; a fast second tap returns before
                // any screen is started, so one tap opens one screen.
                BrandListBean brandListBean = (BrandListBean) adapter.getItem(position);
                if (DoubleClickUtils.isFastDoubleClick()) return;
                // Only isChain 1 goes to the list screen keyed by id; any other value opens the
                // details screen keyed by shopId.
                if (brandListBean.isChain == 1) {
                    //机构
                    startActivity(new Intent(FirstGSActivity.this, GSItemActivity.class).putExtra("id", brandListBean.id));
                } else {
                    startActivity(new Intent(FirstGSActivity.this, GSDetailsActivity.class).putExtra("shopId", brandListBean.shopId));
                }
            }
        });

        et_firstgs_name.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled; any other editor action falls straight
                // through to return false.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {//当按了搜索之后关闭软键盘
                    hideInput();
                    String name = et_firstgs_name.getText().toString().trim();
                    // The text is trimmed first, so input made only of spaces counts as empty and
                    // shows the toast.
                    if (!TextUtils.isEmpty(name)) {
                        startActivity(new Intent(FirstGSActivity.this, GSItemActivity.class).putExtra("shopName", name));
                        // The field is cleared after the launch, so it is empty when the user
                        // comes back.
                        et_firstgs_name.setText("");
                    } else {
                        Toast.makeText(FirstGSActivity.this, "请输入机构哦！", Toast.LENGTH_SHORT).show();
                    }
                }
                // Returning false leaves the event unconsumed, so the default editor handling
                // still runs.
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_firstgs_finish:
                finish();
                break;
        }
    }

    /**
     * 合作商的机构数据返回
     */
    public class BrandListPre implements DataCall<Result<List<BrandListBean>>> {

        @Override
        public void success(Result<List<BrandListBean>> data) {
            // Non-200 responses are dropped without a message, and the adapter keeps whatever it
            // showed before.
            if (data.getCode() == 200) {
                setDataGS(true, data.getData());
            }
        }

        @Override
        public void fail(ApiException e) {

        }

        @Override
        public void noWord(boolean question) {

        }
    }

    /**
     * With isRefresh true the adapter's data is replaced by data. With false, data is appended
     * only when it holds at least one item. The only caller passes true.
     */
    private void setDataGS(boolean isRefresh, List data) {
        int size = data == null ? 0 : data.size();
        if (isRefresh) {
            firstGSAdapter.setNewData(data);
        } else {
            if (size > 0) {
                firstGSAdapter.addData(data);
            }
        }
    }
    /**
     * 隐藏软键盘
     */
    protected void hideInput() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // peekDecorView returns null while the window's decor view has not been created yet, and
        // in that case hiding is skipped.
        View v = getWindow().peekDecorView();
        if (null != v) {
            inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

}
