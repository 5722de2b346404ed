package com.talneria.onemore.Helper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The text Alipay's PayTask.pay returns: resultStatus={..};result={..};memo={..}.
 */
public class PayResult {

    // key={value}, the value running to the "}" before the next ";key={" or the end
    private static final Pattern PAIR = Pattern.compile("(\\w+)=\\{(.*?)\\}(?=;\\w+=\\{|$)", Pattern.DOTALL);

    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        Matcher m = PAIR.matcher(rawResult);
        while (m.find()) {
            if ("resultStatus".equals(m.group(1))) {
                resultStatus = m.group(2);
            } else if ("result".equals(m.group(1))) {
                result = m.group(2);
            }
        }
    }

    /**
     * "9000" paid, "8000" waiting for confirmation, anything else not paid.
     */
    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
