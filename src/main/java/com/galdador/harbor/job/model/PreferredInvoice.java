/*
 * Holds one saved invoice profile read from a server JSON object whose fields are keyed d0 through
 * d8. Title, contact and address go through JobResult.readString; the other fields are taken with
 * optString, which gives an empty string for a missing key. It implements Serializable and has a
 * no-argument constructor, so an empty instance can be made and filled field by field.
 */
package com.galdador.harbor.job.model;

import java.io.Serializable;

import org.json.JSONObject;

import unnamed.JobResult;

public class PreferredInvoice implements Serializable{

    public String index;//序号
    public String title;//发票抬头
    public String contact;//联系人
    public String telephone;//联系电话
    public String postCode;//邮政编码
    public String region;//收货地区
    public String address;//地址
    public String type;//发票类型
    public String isDefault;//是否默认


    public PreferredInvoice() {
    }

    /**
     * result must not be null; any key other than those read through readString that is absent
     * simply becomes an empty string.
     */
    public PreferredInvoice(JSONObject result) {

        index = result.optString("d0");
        title = JobResult.readString("d1", result);
        contact = JobResult.readString("d2", result);
        telephone = result.optString("d3");
        postCode = result.optString("d4");
        region = result.optString("d5");
        address = JobResult.readString("d6", result);
        type = result.optString("d7");
        isDefault = result.optString("d8");
    }

    @Override
    public String toString() {
        // The printed form leaves out region, and prints index and isDefault without quotes.
        return "PreferredInvoice{" +
                "index=" + index +
                ", title='" + title + '\'' +
                ", contact='" + contact + '\'' +
                ", telephone='" + telephone + '\'' +
                ", postCode='" + postCode + '\'' +
                ", address='" + address + '\'' +
                ", type='" + type + '\'' +
                ", isDefault=" + isDefault +
                '}';
    }
}
