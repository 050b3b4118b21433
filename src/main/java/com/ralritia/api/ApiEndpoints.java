/*
 * Maps an integer action code to the URL or path for that request, and ApiRequestTask passes the
 * result of urlForAction straight to HttpClient2.get. Three codes (2000, 2001 and 2009) build
 * absolute URLs from a host read from a system property, with a built-in default when the property
 * is unset. Every other known code yields a path that begins with "/" and has no host. Codes with
 * no case return null, and the class keeps no state apart from cacheDir.
 */
package com.ralritia.api;

import android.os.Environment;

public final class ApiEndpoints {
    /**
     * Computed once when the class loads: the external storage root with "/ocn/" appended, so it
     * ends in a slash and file names can be concatenated onto it directly.
     */
    public static final String cacheDir = (Environment.getExternalStorageDirectory() + "/ocn/");

    /**
     * The host properties are read on every call, so setting ralritia.ecb or ralritia.boxhost
     * changes later results without reloading the class. For example, with ralritia.boxhost set to
     * a host H, action 2009 returns H followed by "/api/init".
     */
    public static String urlForAction(int action) {
        switch (action) {

            case 2000:
                // The URL ends with an empty requestBody query parameter, so any text appended to
                // it becomes that parameter's value.
                return System.getProperty("ralritia.ecb", "https://203.0.113.10:8443") + "/ecb-platform/ecbcp/login.jsonp?requestBody=";

            case 2001:
                // Codes 2001 and 2009 read the same property and default, so they always share a
                // host.
                return System.getProperty("ralritia.boxhost", "http://203.0.113.20") + "/api/tv/input";

            case 2002:
                // From this case on, the strings hold only a path, and this method never prefixes
                // a host to them.
                return "/RemoteBackend-v1.0.13/bill/getBillAcct";

            case 2003:
                return "/RemoteBackend-v1.0.13/bill/bindSTB";

            case 2004:
                return "/RemoteBackend-v1.0.13/bill/queryBindedBill";

            case 2005:
                return "/RemoteBackend-v1.0.13/stb/setSTBInRoom";

            case 2007:
                return "/RemoteBackend-v1.0.13/encodedPay/verifyCard";

            case 2008:
                return "/RemoteBackend-v1.0.13/encodedPay/encodedQueryVerifyBankCardInfoFromLocal";

            case 2009:
                return System.getProperty("ralritia.boxhost", "http://203.0.113.20") + "/api/init";

            case 2010:
                return "/RemoteBackend-v1.0.13/user/getMPRegCode";

            case 2011:
                return "/RemoteBackend-v1.0.13/bill/queryBindedSTB";

            case 2012:
                return "/RemoteBackend-v1.0.13/bill/unBindSTB";

            case 2013:
                return "/RemoteBackend-v1.0.13/encodedPay/encodedRemoveBindCard";

            case 2014:
                return "/RemoteBackend-v1.0.13/bill/unBindBillPay";

            case 2015:
                return "/RemoteBackend-v1.0.13/user/checkIfGuest";

            case 2016:
                return "/RemoteBackend-v1.0.13/user/checkIfPwdNull";

            case 2017:
                return "/RemoteBackend-v1.0.13/user/userInfo/get";

            case 2018:
                return "/RemoteBackend-v1.0.13/bill/bindBill";

            case 2019:
                return "/RemoteBackend-v1.0.13/user/regGuest";

            case 2020:
                return "/RemoteBackend-v1.0.13/user/regWithMP";

            case 2021:
                return "/RemoteBackend-v1.0.13/user/payPwd/set";

            case 2022:
                return "/RemoteBackend-v1.0.13/user/loginPwd/set";

            case 2023:
                return "/RemoteBackend-v1.0.13/user/verifyPwd";

            case 2024:
                return "/RemoteBackend-v1.0.13/bill/bindBillPay";

            case 2025:
                return "/RemoteBackend-v1.0.13/bill/unBindBillAcct";

            case 2026:
                return "/RemoteBackend-v1.0.13/token/getToken";

            case 2027:
                return "/RemoteBackend-v1.0.13/user/userInfo/set";

            case 2028:
                return "/RemoteBackend-v1.0.13/encodedPay/encodedCardBinQuery";

            case 2029:
                return "/RemoteBackend-v1.0.13/encodedPay/GetContractSms";

            case 2030:
                return "/RemoteBackend-v1.0.13/push/setBaiduChannelId";

            case 2031:
                return "/RemoteBackend-v1.0.13/sign/markCardForOBHM";

            case 2032:
                return "/RemoteBackend-v1.0.13/encodedPay/encodedQueryOneBankCardInfo";

            case 2033:
                return "/RemoteBackend-v1.0.13/system/checkIfNeedInvitation";

            case 2034:
                return "/RemoteBackend-v1.0.13/user/checkInvitation";

            case 2035:
                return "/RemoteBackend-v1.0.13/bill/selectedOrderPay";

            case 2036:
                return "/RemoteBackend-v1.0.13/bill/bindrelation";

            case 2037:
                return "/RemoteBackend-v1.0.13/encodedPay/encodedUserInfoQuery";

            case 2038:
                return "/RemoteBackend-v1.0.13/bill/queryDetail";

            case 2039:
                return "/RemoteBackend-v1.0.13/system/ifOpenOBHM";

            case 2040:
                return "/RemoteBackend-v1.0.13//user/verifyMPRegCode";

            case 2041:
                return "/RemoteBackend-v1.0.13/system/checkIfNeedInvitorInfo";

            case 2042:
                return "/RemoteBackend-v1.0.13/system/checkIfNeedUpdateApp";
            // Unknown codes, including gaps such as 2006, return null, and ApiRequestTask logs and
            // uses that value without checking it.
            default:

                return null;
        }
    }
}
