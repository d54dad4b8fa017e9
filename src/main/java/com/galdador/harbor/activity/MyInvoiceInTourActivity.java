/*
 * Shows a list of tour orders to choose from for invoicing, then passes the chosen amount to the
 * invoice-details screen. onCreate inflates the layout. initViews then fills the list with the
 * entries from buildTours through a TourSelectAdapter, and the back and next buttons are wired
 * last. The next button copies whatever text the selected-amount view currently holds into the
 * "priceNumber" extra that MyInvoiceMakeInfoActivity reads.
 */
package com.galdador.harbor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.galdador.harbor.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActionSheetActivity;
import unnamed.OrderDetail;
import unnamed.TourSelectAdapter;

public class MyInvoiceInTourActivity extends ActionSheetActivity{
    /**
     * 游船列表
     */
    private ListView invoiceListView;
    /**
     * 适配器
     */
    private TourSelectAdapter adapter;
    /**
     * 游船列表数据
     */
    private List<OrderDetail> tourList;
    /**
     * 已选开票金额
     */
    TextView selectNumberView;
    /**
     * 开票说明
     */
    private TextView explainView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because every findViewById call below looks up
        // its view in this layout.
        setContentView(R.layout.activity_my_invoice_in_tour);

        initViews();
        bindBackClick();
        bindNextClick();

    }

    private void initViews() {
        invoiceListView = (ListView) findViewById(R.id.invoice_make_tours_list);
        selectNumberView = (TextView) findViewById(R.id.tours_select_number);
        explainView = (TextView) findViewById(R.id.my_invoice_in_tour_explain);
        tourList = buildTours();
        // The adapter is given this same list instance, so its rows come from the entries
        // buildTours produced.
        adapter = new TourSelectAdapter(this,tourList);
        invoiceListView.setAdapter(adapter);

        bindExplainClick();
    }

    /*暂时构造示例数据*/
    private List<OrderDetail> buildTours(){
        List<OrderDetail> list = new ArrayList<OrderDetail>();
        for(int i=0;i<5;i++){
            OrderDetail orderDetail = new OrderDetail();
            orderDetail.setHarbour(": 2015-10-22");
            orderDetail.setNumber("开心游艇");
            orderDetail.setId("连云港码头");
            orderDetail.setAction("套餐一");
            orderDetail.setImageUrl("￥20000.00");
            list.add(orderDetail);
        }
        return list;
    }

    /**
     * 开票说明点击操作
     */
    private void bindExplainClick(){
        explainView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(MyInvoiceInTourActivity.this,"开票说明",Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void bindBackClick(){
        findViewById(R.id.my_invoice_in_tour_back_key).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
    private void bindNextClick(){
        findViewById(R.id.select_tour_next_step).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MyInvoiceInTourActivity.this,MyInvoiceMakeInfoActivity.class);
                // The amount is passed as the view's current text, not as a number; the next
                // screen parses it with Integer.valueOf when submitting.
                intent.putExtra("priceNumber", selectNumberView.getText());
                startActivity(intent);
            }
        });

    }

}
