/*
 * Declares the data-migration operations, each keyed by an ad ticket id, that copy rules, images
 * and ticket settings and push tickets to production. Every method except pushProdSync declares a
 * checked Exception.
 */
package com.zennerix.adsmanager.service.copydata;

public interface CopyDataService {

    public boolean copyApp(Long id)throws Exception;

    public boolean copyDate(Long id)throws Exception;

    public boolean copyImage(Long id)throws Exception;

    public boolean copyCertificateOther(Long id)throws Exception;

    public boolean copyIp(Long id)throws Exception;

    public boolean copyGetui(Long id)throws Exception;

    public boolean pushProd(Long id)throws Exception;

    public boolean pushProdSync(Long id);

}
