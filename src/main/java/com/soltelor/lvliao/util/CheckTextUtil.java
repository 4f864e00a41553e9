/*
 * Validates the text of input fields and reports each failure as a toast. Each CheckKindsInput
 * overload reads an EditText and picks a rule by an INPUT_* kind code. It then calls the matching
 * static Check* predicate, builds a message when the check fails, sends it through showDialog and
 * puts focus back on the field. The first overload uses fixed messages. The second builds its
 * messages from a field label the caller passes in. Kinds with no case pass in both. The other
 * helpers are standalone regex, length and index checks that share no state.
 */
package com.soltelor.lvliao.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

import com.soltelor.visa.utils.ToastUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CheckTextUtil {
    /**
     * Kind codes that choose the branch in CheckKindsInput. INPUT_VERIFYPSW has a case in neither
     * overload, so it passes. INPUT_AMOUNT has a case only in the first overload, so the second
     * one passes it.
     */
    public static final int INPUT_PHONENUMBER = 0;
    public static final int INPUT_IDCARD = 1;
    public static final int INPUT_USERNAME = 2;
    public static final int INPUT_USERID = 3;
    public static final int INPUT_VERIFYCODE = 4;
    public static final int INPUT_MONEY = 5;
    public static final int INPUT_BANK_CARD = 6;
    public static final int INPUT_PASSWORD = 7;
    public static final int INPUT_EMAIL = 8;
    public static final int INPUT_NAME = 9;
    public static final int INPUT_ENDEARMENT = 10;
    public static final int INPUT_PREINFO = 11;
    public static final int INPUT_AMOUNT = 12;
    public static final int INPUT_VERIFYPSW = 13;
    public static final int INPUT_PASSWORD_2 = 14;

    /**
     * tag starts true, so a kind with no case here passes. INPUT_BANK_CARD accepts either
     * CheckPhoneNumber or CheckBankCard, and INPUT_USERID is checked with CheckBankCard.
     */
    public static boolean CheckKindsInput(Context context, EditText et, int kind_of_input) {
        boolean tag = true;
        String input = et.getText().toString();
        switch (kind_of_input) {//0，手机号码；1，身份证号；2，用户昵称；3，用户编号1，4，验证码；5,金额。
            case INPUT_BANK_CARD:
                // The assignment keeps the result in tag, and || stops at the first true check. An
                // 11-digit mobile number such as 13812345678 is accepted as a phone number and
                // never reaches the length check in CheckBankCard.
                if (!(tag = CheckPhoneNumber(input) || CheckBankCard(input))) {
                    showDialog(context, "请输入正确的手机号码或银行账号");
                }
                break;
            case INPUT_PASSWORD:
                if (!(tag = CheckPassword(input))) {
                    // In every branch that follows this pattern, empty text gets a "please enter"
                    // message and non-empty text gets a format message. Both are shown only after
                    // the predicate has already failed.
                    String tips = "";
                    if (TextUtils.isEmpty(input))
                        tips = "请输入电子账户登录密码！";
                    else
                        tips = "密码格式不正确，请重新输入！";
                    showDialog(context, tips);
                }
                break;
            case INPUT_PASSWORD_2:
                if (!(tag = CheckPassword2(input))) {
                    String tips = "";
                    if (TextUtils.isEmpty(input))
                        tips = "请输入取款密码！";
                    else
                        tips = "取款密码不正确，请重新输入！";
                    showDialog(context, tips);
                }
                break;
            case INPUT_EMAIL:
                if (!(tag = CheckEmail(input))) {
                    String tips = "";
                    if (TextUtils.isEmpty(input))
                        tips = "请输入电子邮箱！";
                    else
                        tips = "邮箱格式不正确，请重新输入！";
                    showDialog(context, tips);
                }
                break;
            case INPUT_NAME:
                if (!(tag = CheckName(input))) {
                    String tips = "";
                    if (TextUtils.isEmpty(input))
                        tips = "请输入姓名！";
                    else
                        tips = "姓名格式不正确，请重新输入！";
                    showDialog(context, tips);
                }
                break;
            case INPUT_ENDEARMENT:
                int idx = -1;
                // CheckEndearment returns 0 for valid, 1 for all digits and 2 otherwise. An empty
                // string matches its all-digit pattern and returns 1, but the isEmpty test runs
                // first, so empty input gets the enter-nickname message rather than the all-digits
                // one.
                if ((idx = CheckEndearment(input)) != 0) {
                    String tips = "";
                    if (TextUtils.isEmpty(input))
                        tips = "请输入昵称！";
                    else if (idx == 1)
                        tips = "昵称不能为纯数字！";
                    else
                        tips = "昵称格式不正确，请重新输入！";
                    tag = false;
                    showDialog(context, tips);
                }
                break;
            case INPUT_USERNAME:
                if (!(tag = CheckUserName(input))) {
                    String tips = "";
                    if (TextUtils.isEmpty(input))
                        tips = "请输入真实姓名！";
                    else
                        tips = "真实姓名格式不对！";
                    showDialog(context, tips);
                }
                break;
            case INPUT_USERID:
                if (!(tag = CheckBankCard(input))) {
                    String tips = "";
                    if (TextUtils.isEmpty(input))
                        tips = "银行卡号不能为空";
                    else
                        tips = "银行卡号格式不对";
                    showDialog(context, tips);
                }
                break;
            case INPUT_PHONENUMBER:
                if (!(tag = CheckPhoneNumber(input))) {

                    String tips = "";
                    if (TextUtils.isEmpty(input))
                        tips = "请输入手机号码！";
                    else
                        tips = "手机号格式不正确，请重新输入！";
                    showDialog(context, tips);
                }
                break;
            case INPUT_VERIFYCODE:
                // A verification code needs only to be non-empty here; its length and characters
                // are not checked.
                if (TextUtils.isEmpty(input)) {
                    tag = false;
                    showDialog(context, "请输入短信动态码！");
                }
                break;
            case INPUT_MONEY:
                if (!(tag = CheckMoney(input))) {
                    String tips = "";
                    if (TextUtils.isEmpty(input))
                        tips = "请输入金额！";
                    else
                        tips = "金额不正确，最多保留小数点后两位！";
                    showDialog(context, tips);
                }
                break;
            case INPUT_IDCARD:
                if (!(tag = CheckIdCard(input))) {
                    String tips = "";
                    if (TextUtils.isEmpty(input))
                        tips = "身份证号码不能为空";
                    else
                        tips = "身份证号码格式不对";
                    showDialog(context, tips);
                }
                break;
            case INPUT_AMOUNT:
                if (!TextUtils.isEmpty(input)) {
                    // Non-empty text that is not a number, such as "1.2.3", is treated
                    // as 0 and rejected. Exactly 1 and 50000 pass.
                    float amt;
                    try {
                        amt = Float.valueOf(input);
                    } catch (NumberFormatException e) {
                        amt = 0f;
                    }
                    if (amt < 1.0f) {
                        tag = false;
                        showDialog(context, "充值金额最少为1.00元！");
                    } else if (amt > 50000) {
                        tag = false;
                        showDialog(context, "充值金额大于账户余额，请重新输入！");
                    }
                } else {
                    tag = false;
                    showDialog(context, "请输入金额！");
                }
                break;
            case INPUT_PREINFO:
                // CheckPreInfo returns true for every string, so in practice only emptiness can
                // fail this kind.
                if (TextUtils.isEmpty(input)) {
                    tag = false;
                    showDialog(context, "请输入预留信息！");
                } else {
                    if (!CheckPreInfo(input)) {
                        tag = false;
                        showDialog(context, "预留信息格式不正确，请重新输入！");
                    }
                }
                break;
        }

        // Focus goes back to the field only on failure, so the user lands on the field named in
        // the toast.
        if (!tag)
            et.requestFocus();
        return tag;
    }


    /**
     * orign is a label inserted into the messages through %s. For example, with orign "手机号" and
     * empty input the toast reads "请输入手机号！". tag starts false here, so every valid branch must set
     * it true. That is why ENDEARMENT, VERIFYCODE and PREINFO have explicit else branches, and why
     * default sets true.
     */
    public static boolean CheckKindsInput(Context context, EditText et, int kind_of_input, String orign) {
        boolean tag = false;
        String input = et.getText().toString();
        switch (kind_of_input) {//0，手机号码；1，身份证号；2，用户昵称；3，用户编号1，4，验证码；5,金额。
            case INPUT_BANK_CARD:
                if (!(tag = CheckBankCard(input))) {
                    // In this overload a bank card is checked only by length, with no phone-number
                    // alternative, and orign is shown unchanged as the whole message.
                    showDialog(context, orign);
                }
                break;
            case INPUT_USERID:
                // USERID also uses the 14 to 20 character length check of CheckBankCard.
                if (!(tag = CheckBankCard(input))) {
                    String tips = "";
                    if (TextUtils.isEmpty(input))
                        tips = String.format("请输入%s！", orign);
                    else
                        tips = String.format("%s必须为14-30位", orign);
                    showDialog(context, tips);
                }
                break;
            case INPUT_PASSWORD:
                if (!(tag = CheckPassword(input))) {
                    String tips = "";
                    if (TextUtils.isEmpty(input))
                        tips = String.format("请输入%s！", orign);
                    else
                        tips = String.format("%s格式不正确，请重新输入！", orign);
                    showDialog(context, tips);
                }
                break;
            case INPUT_PASSWORD_2:
                if (!(tag = CheckPassword2(input))) {
                    String tips = "";
                    if (TextUtils.isEmpty(input))
                        tips = String.format("请输入%s！", orign);
                    else
                        tips = String.format("%s格式不正确，请重新输入！", orign);
                    showDialog(context, tips);
                }
                break;
            case INPUT_EMAIL:
                if (!(tag = CheckEmail(input))) {
                    String tips = "";
                    if (TextUtils.isEmpty(input))
                        tips = String.format("请输入%s！", orign);
                    else
                        tips = String.format("%s格式不正确，请重新输入！", orign);
                    showDialog(context, tips);
                }
                break;
            case INPUT_NAME:
                if (!(tag = CheckName(input))) {
                    String tips = "";
                    if (TextUtils.isEmpty(input))
                        tips = String.format("请输入%s！", orign);
                    else
                        tips = String.format("%s格式不正确，请重新输入！", orign);
                    showDialog(context, tips);
                }
                break;
            case INPUT_ENDEARMENT:
                int idx = -1;
                if ((idx = CheckEndearment(input)) != 0) {
                    String tips = "";
                    if (TextUtils.isEmpty(input))
                        tips = String.format("请输入%s！", orign);
                    else if (idx == 1)
                        tips = String.format("%s不能为纯数字！", orign);
                    else
                        tips = String.format("%s格式不正确，请重新输入！", orign);
                    tag = false;
                    showDialog(context, tips);
                } else
                    tag = true;
                break;
            case INPUT_USERNAME:
                if (!(tag = CheckUserName(input))) {
                    String tips = "";
                    if (TextUtils.isEmpty(input))
                        tips = String.format("请输入%s！", orign);
                    else
                        tips = String.format("%s格式不正确，请重新输入！", orign);
                    showDialog(context, tips);
                }
                break;
            case INPUT_PHONENUMBER:
                if (!(tag = CheckPhoneNumber(input))) {
                    String tips = "";
                    if (TextUtils.isEmpty(input))
                        tips = String.format("请输入%s！", orign);
                    else
                        tips = String.format("%s格式不正确，请重新输入！", orign);
                    showDialog(context, tips);
                }
                break;
            case INPUT_VERIFYCODE:
                if (TextUtils.isEmpty(input)) {
                    tag = false;
                    showDialog(context, String.format("请输入%s！", orign));
                } else
                    tag = true;
                break;
            case INPUT_MONEY:
                if (!(tag = CheckMoney(input))) {
                    String tips = "";
                    if (TextUtils.isEmpty(input))
                        tips = String.format("请输入%s！", orign);
                    else
                        tips = String.format("%s格式不正确，请重新输入！", orign);
                    showDialog(context, tips);
                }
                break;
            case INPUT_IDCARD:
                if (!(tag = CheckIdCard(input))) {
                    String tips = "";
                    if (TextUtils.isEmpty(input))
                        tips = String.format("请输入%s", orign);
                    else
                        tips = String.format("%s格式不正确，请重新输入！", orign);
                    showDialog(context, tips);
                }
                break;
            case INPUT_PREINFO:
                if (TextUtils.isEmpty(input)) {
                    tag = false;
                    showDialog(context, String.format("请输入%s！", orign));
                } else {
                    if (!CheckPreInfo(input)) {
                        tag = false;
                        showDialog(context, String.format("%s格式不正确，请重新输入！", orign));
                    }else tag=true;
                }
                break;
            default:
                tag = true;
                break;
        }
        if (!tag)
            et.requestFocus();
        return tag;
    }

    /**
     * Every failure message from both overloads passes through here and appears as a toast via
     * ToastUtil.
     */
    public static void showDialog(Context context, String tips) {
        ToastUtil.showToast(tips);
    }

    // 判断用户名是否合法：手机号、邮箱或6~20位非纯数字
    public static boolean CheckUserName(String username) {
        // Reading length() throws NullPointerException on null. The checks run in order and the
        // first one decides: a mobile number passes, then an email passes, then all digits fail,
        // then 6 to 20 characters pass. Example: "abc123" passes, "123456789" fails as all digits,
        // "______" fails the last check.
        if (username.length() == 0 || "".equals(username))
            return false;

        // This mobile pattern allows fewer prefixes than CheckPhoneNumber: 14x, 16x and 19x
        // numbers do not match here.
        Pattern p_phone = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[0-9])|(17[0-9]))\\d{8}$");// 手机号码
        Matcher m_phone = p_phone.matcher(username);
        boolean b = m_phone.matches();
        if (b) {
            return b;
        } else {
            Pattern p_email = Pattern
                    .compile("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$");
            Matcher m_email = p_email.matcher(username);
            b = m_email.matches();
            if (b) {
                return b;
            } else {

                // Non-empty all-digit names are rejected here, which keeps digit strings that were
                // not phone numbers out.
                Pattern p_fullnum = Pattern.compile("^([0-9]*)$");
                Matcher m_fullnum = p_fullnum.matcher(username);
                b = m_fullnum.matches();
                if (b) {
                    return false;
                } else {
                    Pattern p_double = Pattern
                            .compile("^(?![^a-zA-Z0-9]+$).{6,20}$");
                    Matcher m_double = p_double.matcher(username);
                    b = m_double.matches();
                    return b;
                }

            }
        }

    }

    // 判断固话是否合法
    public static boolean CheckHomePhoneNumber(String s) {
        if (TextUtils.isEmpty(s))
            return false;

        // An area code of 0 plus 2 or 3 digits, a hyphen, 7 or 8 digits, and an optional
        // extension: "010-12345678-123" passes.
        Pattern p = Pattern.compile("^0\\d{2,3}-\\d{7,8}(-\\d{1,6})?$");
        Matcher m = p.matcher(s);
        boolean b = m.matches();
        return b;
    }

    // 判断手机是否合法
    public static boolean CheckPhoneNumber(String s) {
        if (TextUtils.isEmpty(s))
            return false;
        // Only 11-character strings reach the regexes, so each pattern is only ever tried on an
        // 11-character string.
        if (s.length() != 11)
            return false;

        // For the mobile pattern, 145 and 147 pass and 146 fails, and 154 fails because 15
        // excludes a third digit of 4. The string passes if either pattern matches, and both are
        // tried even when the first has already matched.
        Pattern p_phone = Pattern.compile("^((13[0-9])|(14[5,7])|(15[^4,\\D])|(16[0-9])|(18[0-9])|(17[0-9])|(19[0-9]))\\d{8}$");// 手机号码
        Pattern p_fixedphone = Pattern.compile("^(0[0-9]{2,3}/-)?([2-9][0-9]{6,7})+(/-[0-9]{1,4})?$");// 固话
        Matcher m_phone = p_phone.matcher(s);
        Matcher m_fixedphone = p_fixedphone.matcher(s);

        boolean b = false;
        if (m_phone.matches())
            b = true;
        if (m_fixedphone.matches())
            b = true;

        return b;
    }

    // 判断微信账号是否有效，无效返回false
    public static boolean CheckWxAccount(String wx) {
        if (TextUtils.isEmpty(wx))
            return false;

        // 5 to 19 characters drawn from letters, digits, underscore and hyphen.
        Pattern p = Pattern.compile("^[a-zA-Z0-9_-]{5,19}$");
        Matcher m = p.matcher(wx);
        boolean b = m.matches();
        return b;
    }

    // 判断QQ账号是否有效，无效返回false
    public static boolean CheckQQAccount(String qq) {
        if (TextUtils.isEmpty(qq))
            return false;

        // 5 to 11 digits with no leading zero: "10001" passes, "01234" fails.
        Pattern p = Pattern.compile("^[1-9][0-9]{4,10}$");
        Matcher m = p.matcher(qq);
        boolean b = m.matches();
        return b;
    }

    // 判断传真号码是否合法
    public static boolean CheckFaxNumber(String s) {
        if (TextUtils.isEmpty(s))
            return false;

        // Optional 3 or 4 digit prefix with a hyphen, then 7 or 8 digits: "0755-1234567" and
        // "1234567" both pass.
        Pattern p = Pattern.compile("^(\\d{3,4}-)?\\d{7,8}$");
        Matcher m = p.matcher(s);
        boolean b = m.matches();
        return b;
    }

    // 判断邮箱是否合法
    public static boolean CheckEmail(String email) {
        Pattern p = Pattern
                .compile("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$");
        Matcher m = p.matcher(email);
        boolean b = m.matches();
        return b;
    }

    // 判断姓名是否合法
    public static boolean CheckName(String name) {
        // Either only CJK ideographs, or Latin words joined by single whitespace characters. Two
        // Latin words with one space pass, a mix of ideographs and Latin letters fails, and an
        // empty string fails.
        Pattern p = Pattern.compile("^([\u4e00-\u9fa5]+|([a-zA-Z]+\\s?)+)$");
        Matcher m = p.matcher(name);
        boolean b = m.matches();

        if (b)
            return b;
        else
            return false;
    }

    // 判断昵称是否合法：纯数字返回1，非4~20位返回2，合法返回0
    public static int CheckEndearment(String name) {
        // Returns 1 for empty or all-digit text, since * also matches zero digits.
        Pattern p = Pattern.compile("^([0-9]*)$");
        Matcher m = p.matcher(name);
        boolean b = m.matches();
        if (b) {
            return 1;
        } else {
            // 4 to 20 characters, not made up only of symbols: "ab!!" returns 0, "!!!!" and "abc"
            // return 2.
            Pattern p_email = Pattern.compile("^(?![^a-zA-Z0-9]+$).{4,20}$");
            Matcher m_email = p_email.matcher(name);
            b = m_email.matches();
            if (b) {
                return 0;
            } else {
                return 2;
            }
        }
    }

    // 判断金额是否合法
    public static boolean CheckMoney(String money) {
        // A whole part of 1 to 13 digits, with leading zeros allowed, and an optional part of 1 or
        // 2 decimals. "0.5" and "007" pass, while "12.", ".5" and "1.234" fail.
        Pattern p = Pattern.compile("^(([0-9]\\d{0,12}))(\\.\\d{1,2})?$");
        Matcher m = p.matcher(money);
        boolean b = m.matches();
        return b;
    }

    // 判断身份证是否合法
    public static boolean CheckIdCard(String idcard) {
        // Accepts either of two shapes. The 15-character one is a nonzero digit, 7 digits, a
        // month, a day and 3 digits. The 18-character one is 6 digits, a year not starting with 0,
        // a month, a day, 3 digits and a final digit or X/x. Only these character shapes are
        // checked. The anchors make find behave like a whole-string match.
        String regex5 = "^[1-9]\\d{7}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}$";
        Pattern p5 = Pattern.compile(regex5);
        Matcher m5 = p5.matcher(idcard);
        String regex = "^[1-9]\\d{5}[1-9]\\d{3}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}([0-9]|X|x)$";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(idcard);
        if (!(m.find() || m5.find()))
            return false;
        else
            return true;
    }

    public static boolean CheckBankCard(String bankcard) {
        // Only the length is tested, with no check of the characters: any 14 to 20 characters
        // pass, so a 16-digit number passes and so does "abcdefghijklmn". The length <= 0 test can
        // never decide the result, because empty input has already returned false.
        int length = bankcard.length();
        if (bankcard.length() == 0 || "".equals(bankcard))
            return false;
        return length <= 0 || length < 14 || length > 20 ? false : true;
    }

    public static boolean CheckPreInfo(String preinfo) {
        // Every string is accepted, so callers reject preset info only when it is empty.
        return true;
    }

    /**
     * 6~20位，非纯数字，非纯字母
     */
    public static boolean CheckPassword(String password) {
        if (password.length() == 0 || "".equals(password))
            return false;

        // The first lookahead demands at least one letter and the second at least one digit,
        // within 6 to 20 characters: "abc123" passes, "abcdef" and "123456" fail.
        Pattern p_double = Pattern
                .compile("^(?![^a-zA-Z]+$)(?!\\D+$).{6,20}$");
        Matcher m_double = p_double.matcher(password);
        return m_double.matches();
    }

    /**
     * 6~20位
     */
    public static boolean CheckPassword2(String password) {
        if (password.length() == 0 || "".equals(password))
            return false;

        // Any 6 to 20 characters other than line terminators pass: "      " of six spaces passes,
        // "12345" fails.
        Pattern p_double = Pattern
                .compile("^(?!$).{6,20}$");
        Matcher m_double = p_double.matcher(password);
        return m_double.matches();
    }

    /*
    实名输入框过滤器
     */
    public static boolean checkRealName(EditText etRealName, Context mContext) {
        String realName = etRealName.getText().toString();
        // Because * allows zero characters, an empty field returns true. "张三" returns true, and
        // "张3" returns false because of the anchors.
        Pattern p_real = Pattern
                .compile("^[\u4e00-\u9fa5]*$");
        Matcher m_real = p_real.matcher(realName);
        return m_real.find();
    }


    public static boolean CheckHasChinese(String str) {
        // Unanchored find: true as soon as one CJK ideograph appears anywhere, so "a张" returns
        // true.
        Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
        Matcher m = p.matcher(str);
        return m.find();
    }

    /**
     * m.group() is the first digit found, so its indexOf equals the match position: "ab3c" gives
     * 2. When there is no digit the result is 0, the same value as a string whose first character
     * is a digit, so "abc" and "1ab" both give 0.
     */
    public static int getStringFisrtNumPoint(String s) {
        Pattern p = Pattern.compile("[0-9]");
        Matcher m = p.matcher(s);
        if (m.find())
            return s.indexOf(m.group());
        else
            return 0;
    }

    public static int getStringLastNumPoint(String s) {
        int idx = 0;
        // Tries each digit 0 to 9 and keeps the largest last index above the current best: "a1b2c"
        // gives 3. The result is 0 both when there are no digits and when the only digit is at
        // index 0.
        for (int i = 0; i < 10; i++) {
            if (s.lastIndexOf(i + "") > idx)
                idx = s.lastIndexOf(i + "");
        }
        return idx;
    }

}
