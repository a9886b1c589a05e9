/*
 * Holds the code, message and token from an SDK result JSON string and turns them into the map
 * sent over the Flutter channel. parseResult reads the three keys with optString, and toMap stores
 * the code under the key "resultCode".
 */
package ali.phone.auth;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthResultModel {
    public String code;
    public String msg;
    public String token;

    public AuthResultModel(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    /**
     * Missing keys become empty strings through optString, so a parsed token is never null, and
     * malformed JSON is rethrown as a RuntimeException. Example: {"code":"1","msg":"x"} gives code
     * "1", msg "x" and token "".
     */
    public static AuthResultModel parseResult(String jsonStr) {
        try {
            JSONObject json = new JSONObject(jsonStr);
            String code = json.optString("code");
            String msg = json.optString("msg");
            String token = json.optString("token");
            AuthResultModel result = new AuthResultModel(code, msg);
            result.setToken(token);
            return result;
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    public static Map parseToMap(String jsonStr) {
        return parseResult(jsonStr).toMap();
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public Map toMap() {
        Map aMap = new HashMap();
        aMap.put("resultCode", this.getCode());
        aMap.put("msg", this.getMsg());
        // The token is left out only for models whose token was never set; a parsed model always
        // carries one, possibly empty.
        if (this.getToken() != null) aMap.put("token", this.getToken());
        return aMap;
    }

    @Override
    public String toString() {
        return "AuthResultModel{" +
                "code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", token='" + token + '\'' +
                '}';
    }
}
