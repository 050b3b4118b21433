/*
 * Serves fixed HTML built by page(): house pages need an access token issued by api/init, and the
 * ECB page decrypts requestBody, treats a failed decryption as an invalid request, and shows
 * cardNO when it is present.
 */
package stubserver;

import java.net.URLEncoder;
import java.util.Map;

/**
 * Stands in for the maker's web pages the app shows in web views: the house pages and appraisal page
 * (box host, behind the api/init access token), the usable-bank list, and the ECB platform's login page
 * (its requestBody decrypted with the platform key) whose product links the app intercepts.
 */
class WebPages {
    WebPages(Backend b) {
        State s = b.state;
        b.raw("/houseTV/houseWeb/", (method, path, query, body) -> {
            if (!s.accessTokens.containsKey(String.valueOf(query.get("accessToken")))) {
                return page("上海房产", "<p>访问令牌无效</p>");
            }
            if (path.endsWith("appraiseForHouse-main.html")) {
                return page("房产估价", "<p>输入小区名称与面积，估算房价。</p>");
            }
            if (!path.endsWith("main3.html")) {
                return page("楼盘详情", "<p>新房楼盘：浦东新区，均价每平方米六万元。</p>");
            }
            return page("上海房产", "<p><a href=\"" + b.base() + "/houseTV/houseWeb/detail.html?accessToken="
                    + query.get("accessToken") + "\">新房楼盘</a></p><p><a href=\"tel://021-00000000\">咨询电话</a></p>");
        });
        b.raw("/tvservice/AppBankList/", (method, path, query, body) ->
                page("可用银行", "<ul><li>工商银行</li><li>建设银行</li><li>农业银行</li></ul>"));
        b.raw("/ecb-platform/ecbcp/", (method, path, query, body) -> {
            String text = "";
            if (query.containsKey("requestBody")) {
                try {
                    text = Backend.decryptUrl(URLEncoder.encode(query.get("requestBody"), "UTF-8"),
                            "PLATFORM_KEY_PLACEHOLDER");
                } catch (Exception e) {
                    text = "请求无效";
                }
            }
            Map<String, String> m = Backend.parseRaw(text);
            return page("理财", "<script>function goback(){history.back();}</script><p>"
                    + (m.containsKey("cardNO") && !m.get("cardNO").isEmpty() ? "已选银行卡 " + m.get("cardNO") : "理财产品")
                    + "</p><p><a href=\"" + System.getProperty("ralritia.shop", b.base())
                    + "/ecb/home/autonym?productId=P001\">稳健理财 P001</a></p>");
        });
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>"
                + body + "</body></html>";
    }
}
