/*
 * Builds the server URLs the app calls. A base address comes from the lvliao.server system
 * property, or from a default if it is unset. It is joined with fixed API paths into static
 * fields, and helper methods append query parameters to some of those fields.
 */
package com.soltelor.visa.beans;

import com.soltelor.visa.utils.CsUtil;

public class HttpConfig
{
    /**
     * Read once when the class initializes; setting the property later changes neither this value
     * nor any URL already built from it.
     */
    public static final String BASE_IP = System.getProperty("lvliao.server", "http://127.0.0.1:8088");




    /****基座****/
    public static String upload  = BASE_IP + "/lvliaoApi/common/uploadFile" ;


    /******签证*******/
    public static String countrys = BASE_IP + "/lvliaoApi/visa/country" ;
    /**
     * The endpoint fields are public and not final, so reassigning one, such as countryDetail,
     * changes what its helper (here getCountryDetail) builds.
     */
    public static String countryDetail = BASE_IP + "/lvliaoApi/visa/countryInfo" ;
    public static String visaList = BASE_IP + "/lvliaoApi/visa/visaList" ;
    public static String visaInfo = BASE_IP + "/lvliaoApi/visa/visaInfo" ;
    public static String visaComment = BASE_IP + "/lvliaoApi/visa/visaCommonList" ;
    public static String visaCommentSave = BASE_IP + "/lvliaoApi/visa/visaCommonSave" ;
    public static String orderList  = BASE_IP + "/lvliaoApi/visa/visaOrderList" ;;
    public static String orderInfo  = BASE_IP + "/lvliaoApi/visa/visaOrderInfo" ;
    public static String uploadOrder = BASE_IP + "/lvliaoApi/visa/updateOrderFiles" ;
    public static String addressList = BASE_IP + "/lvliaoApi/visa/userAddrList" ;
    public static String addressAdd = BASE_IP + "/lvliaoApi/visa/visaUserAddrSave" ;
    public static String addressDel = BASE_IP + "/lvliaoApi/visa/delVisaUserAddr" ;
    public static String create  = BASE_IP + "/lvliaoApi/visa/createOrder" ;          /** 创建**/
    public static String saveOrderInfo = BASE_IP + "/lvliaoApi/visa/save" ;

    public static String personList =  BASE_IP + "/lvliaoApi/visa/visaPersonList" ;
    public static String personText =   BASE_IP + "/lvliaoApi/visa/orderFormList" ;
    public static String personEle =   BASE_IP + "/lvliaoApi/visa/personDataList" ;
    public static String saveBase =   BASE_IP + "/lvliaoApi/visa/personSave" ;
    public static String getDataFile =   BASE_IP + "/lvliaoApi/visa/getDataFiles" ;
    public static String savePass =   BASE_IP + "/lvliaoApi/visa/passportSave" ;
    public static String saveFamily =   BASE_IP + "/lvliaoApi/visa/familySave" ;
    public static String saveEducation =   BASE_IP + "/lvliaoApi/visa/educationSave" ;
    public static String saveCard =   BASE_IP + "/lvliaoApi/visa/visaCardSave" ;
    public static String saveGoTime =   BASE_IP + "/lvliaoApi/visa/goDateSave" ;
    public static String saveMarry =   BASE_IP + "/lvliaoApi/visa/visaMarriSave" ;
    public static String saveTravel =   BASE_IP + "/lvliaoApi/visa/traveSave" ;
    public static String eleCard =   BASE_IP + "/lvliaoApi/visa/recognizeIdentityCard" ;
    public static String elePass =   BASE_IP + "/lvliaoApi/visa/recognizeChinapassport" ;
    public static String createPhoto =   BASE_IP + "/lvliaoApi/visa/imageseg" ;

    public static String editPersonList = BASE_IP +  "/lvliaoApi/visa/editVisaPersons";


    public static String getCountrys( String belong  )
    {
        // An empty belong returns the plain list URL; otherwise belong 1, for example, gives the
        // countrys URL followed by ?belong=1.
        if(CsUtil.isEmpty(belong))return countrys ;
        return  countrys + "?belong=" + belong ;
    }
    public static String getCountryByName( String  name )
    {
        // Values are joined without URL encoding, so callers must pass text that is already safe
        // for a query string.
        return  countrys + "?name=" + name ;
    }
    public static String getCountryDetail( String  id)
    {
        return  countryDetail + "?id=" + id ;
    }

    public static String getVisaList(String country , String type ){
        // type is optional: with no type, country X gives visaList?country=X, while type 2 adds
        // &type=2.
        if(CsUtil.isEmpty(type)){
            return  visaList + "?country=" + country ;
        }
        return  visaList + "?country=" + country + "&type=" + type;
    }

    public static String getVisaInfo( String id){
        return  visaInfo + "?id=" + id ;
    }
    public static String getVisaComment( String id){
        return  visaComment + "?visaId=" + id ;
    }
    public static String saveVisaComment( String id){
        return  visaCommentSave + "?visaId=" + id ;
    }
    public static String getOrderInfo( String id){
        return  orderInfo + "?orderId=" + id ;
    }
    public static String getPersonList( String orderId){
        return  personList + "?orderId=" + orderId ;
    }
    public static String getPersonEle( String personId , String visaId){
        // Both ids are joined as given; a null argument becomes the text null, because string
        // concatenation does not skip it.
        return  personEle + "?personId=" + personId  + "&visaId=" + visaId;
    }
    public static String getPersonText( String personId , String visaId){
        return  personText + "?personId=" + personId  + "&visaId=" + visaId;
    }
}
