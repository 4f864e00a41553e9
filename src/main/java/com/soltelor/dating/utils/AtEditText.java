/*
 * Keeps @-mentions in an edit field: each mention is an Entity in atList, and its "@name" text is
 * colored by rebuilding the whole content with spans. Ranges are found by searching the text for
 * each entity in list order, each search starting after the previous match, so atList must follow
 * text order. A text watcher tells the listener when a single "@" is typed. A key listener makes
 * delete remove a whole mention at the cursor.
 */
package com.soltelor.dating.utils;

import android.content.Context;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatEditText;

import com.soltelor.lvliao.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AtEditText extends AppCompatEditText {

    ArrayList<Entity> atList;
    HashMap<String, Integer> emojiMap;
    private OnAtInputListener mOnAtInputListener;
    private Context context;

    public AtEditText(Context context) {
        super(context);
        initView(context);
    }

    public AtEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AtEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        atList = new ArrayList<>();
        emojiMap = new HashMap<>();
        this.setOnKeyListener(new AtEditText.MyOnKeyListener(this));
        this.addTextChangedListener(new AtEditText.MentionTextWatcher());
    }

    public void addAtContent(String... entity) {
        atList.add(new AtEditText.Entity(entity[0], entity[1], entity[2]));
        int position = this.getSelectionStart();
        String text = this.getText().toString();
        String character = position != 0 ? "" + text.toCharArray()[position - 1] : "";
        this.setText(changeTextColor(text.substring(0, position) + (character.equals("@") ? "" : "@") + entity[1] + text.substring(position,
                text.length())));
        // setText replaces the content, so the cursor is restored right after the inserted name.
        this.setSelection((text.substring(0, position) + (character.equals("@") ? "" : "@") + entity[1]).length());
    }

    private SpannableString changeTextColor(String text) {
        List<Integer> start = getSpanIndexes(text);
        SpannableString spannableString = new SpannableString(text);
        if (start == null || start.size() == 0) {
            return spannableString;
        }
        // Indexes come in start/end pairs. Example: [3, 7, 10, 15] colors 3 to 7 and 10 to 15;
        // exclusive edges leave text typed next to a mention uncolored.
        int s = 0;
        for (int i = 0; i < start.size(); i++) {
            if (i % 2 == 0) {
                s = start.get(i);
            } else {
                spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.text_683CF5)), s, start.get(i), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableString;
    }

    public List<Integer> getSpanIndexes(String text) {
        List<Integer> start = new ArrayList<>();
        int fromIndex = 0;
        for (int i = 0; i < atList.size(); i++) {
            String aText = "@" + atList.get(i).getName();
            int index = text.indexOf(aText, fromIndex);
            if (index != -1) {
                fromIndex = index + aText.length();
                start.add(index);
                start.add(index + aText.length());
            }
        }
        return start;
    }

    /**
     * Records a mention whose text is already present and recolors the text without inserting
     * anything; needs three arguments.
     */
    public void refreshAtList(String... entity) {
        atList.add(new AtEditText.Entity(entity[0], entity[1], entity[2]));
        this.setText(changeTextColor(this.getText().toString()));
    }

    /**
     * Returns the live list, so edits made through it change coloring and deletion.
     */
    public ArrayList<AtEditText.Entity> getAtList() {
        return atList;
    }

    public void setOnAtInputListener(OnAtInputListener listener) {
        mOnAtInputListener = listener;
    }

    public interface OnAtInputListener {
        void OnAtCharacterInput(); //@符输入
    }

    public class Entity {
        String id;
        String name;
        String parm1;
        String parm2;

        /**
         * Fills id, name, parm1 and parm2 by position; any not given stay null.
         */
        public Entity(String... entity) {
            if (entity.length >= 1) this.id = entity[0];
            if (entity.length >= 2) this.name = entity[1];
            if (entity.length >= 3) this.parm1 = entity[2];
            if (entity.length >= 4) this.parm2 = entity[3];
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getParm1() {
            return parm1;
        }

        public void setParm1(String parm1) {
            this.parm1 = parm1;
        }

        public String getParm2() {
            return parm2;
        }

        public void setParm2(String parm2) {
            this.parm2 = parm2;
        }
    }

    private class MentionTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // i2 is the number of inserted characters, so only a single inserted "@" notifies the
            // listener. setText here inserts the whole text, so it fires only if that text is the
            // one character "@".
            if (i2 == 1) {
                if (!TextUtils.isEmpty(charSequence) && '@' == charSequence.toString().charAt(i)) {
                    if (mOnAtInputListener != null) {
                        mOnAtInputListener.OnAtCharacterInput();
                    }
                }
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }

    private class MyOnKeyListener implements OnKeyListener {
        private EditText editText;

        public MyOnKeyListener(EditText editText) {
            this.editText = editText;
        }

        @Override
        public boolean onKey(View view, int kingCode, KeyEvent event) {
            // Acts on key down only. Returning true consumes the key so the normal delete does not
            // also remove a character; false lets it run.
            if (KeyEvent.KEYCODE_DEL == kingCode && KeyEvent.ACTION_DOWN == event.getAction()) {
                return myDelete(1) ? true : myDelete(2);
            } else {
                return false;
            }
        }

        /**
         * 删除光标处的整个 @ 内容
         *
         * @param type 为 1 时同时从 atList 中移除对应项
         */
        private boolean myDelete(int type) {
            String text = editText.getText().toString();
            int index = editText.getSelectionStart();
            int start = 0;
            int atIndex = 0;
            List<Integer> spanIndexes = new ArrayList<>();
            // Collects, in list order, spans starting at or before the cursor, stopping at one
            // that ends past the cursor or starts after it; atIndex keeps the atList position of
            // the last one.
            for (int i = 0; i < atList.size(); i++) {
                AtEditText.Entity entity = atList.get(i);
                String aText = "@" + entity.getName();
                int start1 = text.indexOf(aText, start);
                if (start1 == -1) {
                    continue;
                }
                if (start1 <= index) {
                    start = start1 + aText.length();
                    spanIndexes.add(start1);
                    spanIndexes.add(start1 + aText.length());
                    atIndex = i;
                    if (start > index) {
                        break;
                    }
                } else {
                    break;
                }
            }
            // Only the last span counts, and only when the cursor is after its "@" and not past
            // its end. Example: "hi @Ann x" with the cursor at 7 removes span 3 to 7, leaving "hi
            // x" with the cursor at 3; with the cursor at 3 the test fails.
            if (spanIndexes.size() > 0 && spanIndexes.get(spanIndexes.size() - 2) < index && spanIndexes.get(spanIndexes.size() - 1) >= index) {
                String newText = text.substring(0, spanIndexes.get(spanIndexes.size() - 2)) + text.substring(spanIndexes.get(spanIndexes.size() - 1));
                editText.setText(changeTextColor(newText));
                editText.setSelection(spanIndexes.get(spanIndexes.size() - 2));
                if (type == 1) {
                    atList.remove(atIndex);
                }
                return true;
            }
            return false;
        }
    }

}
