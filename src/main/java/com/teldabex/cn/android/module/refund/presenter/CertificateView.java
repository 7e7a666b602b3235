/*
 * Receives an uploaded image's result: code, message, CertificateBean, and the image name string
 * the upload started with.
 */
package com.teldabex.cn.android.module.refund.presenter;

import com.teldabex.cn.android.module.common.list.LoadingView;
import com.teldabex.cn.android.module.refund.model.bean.CertificateBean;

public interface CertificateView extends LoadingView {
    void showCertificate(String code, String msg, CertificateBean bean, String type);
}
