/*
 * Keeps the rows of a chat list and maps adapter positions to ChatViewModel rows. Received
 * messages are stored by token in mItemMap and grouped by day key in mDateMap. The sorted keys
 * give one time-header row per day, followed by that day's messages. After them come locally built
 * editable answers, then typing indicators, then other added rows, in that order. The
 * starting-position helpers add up the earlier sections, so a section's positions shift whenever
 * an earlier one grows. Each mutator updates these structures and then tells the Callback, either
 * with an exact insert position or with a full data-set change.
 */
package com.tortario.baseapp.chat;

import android.support.annotation.NonNull;

import com.tortario.domain.entity.chat.receiveMessage.MessageBase;
import com.tortario.domain.entity.chat.source.MessageSource;
import com.tortario.domain.entity.chat.source.MessageSourceUser;
import com.tortario.qanda.data.DateUtilsKt;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.TreeMap;

import org.apache.commons.collections4.list.TreeList;

public class ChatViewModelProvider {
    /**
     * May be null, in which case changes are stored but nobody is notified.
     */
    private Callback mCallback;

    // model
    private HashMap<Integer, MessageSourceUser> mActiveUserMap = new HashMap<>();


    /**
     * Latest version of each received message, keyed by its token; a second add with the same
     * token replaces the entry.
     */
    private HashMap<String, MessageBase> mItemMap; //수신
    /**
     * Maps a day key to that day's tokens. The TreeMap orders days by key, and an emptied day is
     * removed, so each key stands for exactly one header row.
     */
    private TreeMap<String, TreeList<Token>> mDateMap; //수신
    /**
     * Every received token in the order add first saw it; TreeList appends and does not sort, so
     * this is arrival order.
     */
    private TreeList<Token> mSortedTokens; //수신

    private TreeList<ChatViewModel> mEditableAnswers; //로컬
    private TreeList<MessageSource> mTypingSources; //이벤트
    private TreeList<ChatViewModel> mOtherChatViewModels; //이벤트

    /**
     * The day key is fixed-width digits, so string order in mDateMap matches calendar order. The
     * minute key is used only to compare neighbouring messages.
     */
    private final SimpleDateFormat dateKeyFormat = new SimpleDateFormat("yyyyMMdd");
    private final SimpleDateFormat dateminKeyFormat = new SimpleDateFormat("yyyyMMdd HHmm");

    /**
     * Ids of active users, as strings, and keys of active bots, mixed in one list; duplicates are
     * allowed.
     */
    ArrayList<String> activeSource = new ArrayList<>();
    boolean collectActiveUser = false;

    /**
     * User ids whose messages count as right-side and whose typing is not shown. It is passed to
     * every message row, and setForceRight keeps the caller's list itself.
     */
    private ArrayList<Integer> mForceRight;

    /**
     * showRoleBadge is only stored and returned here; showMessageTime set to false makes
     * shouldShowTimestamp always return false.
     */
    boolean showRoleBadge = false;
    boolean showMessageTime = true;



    public ChatViewModelProvider(Callback callback) {
        mItemMap = new HashMap<>();
        mDateMap = new TreeMap<>();

        mSortedTokens = new TreeList<>();

        mEditableAnswers = new TreeList<>();
        mTypingSources = new TreeList<>();
        mOtherChatViewModels = new TreeList<>();

        mCallback = callback;
        mForceRight = new ArrayList<>();
    }
    /**
     * Delegates first with a null callback, the cast choosing the Callback overload, then installs
     * a callback that forwards to the adapter. A null adapter makes every notification a no-op.
     */
    public ChatViewModelProvider(final ChatMessageAdapter mAdapter) {
        this((Callback) null);
        mCallback = new Callback() {
            @Override
            public void onDataSetChanged() {
                if(mAdapter != null){
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onItemInserted(int i) {
                if(mAdapter != null){
                    mAdapter.notifyItemInserted(i);
                }
            }
        };

    }

    public void setCollectActiveUser(boolean collectActiveUser) {
        this.collectActiveUser = collectActiveUser;
    }

    public Collection<MessageSourceUser> getActiveUsers(){
        return mActiveUserMap.values();
    }

    public void setShowRoleBadge(boolean showRoleBadge) {
        this.showRoleBadge = showRoleBadge;
    }

    public boolean isShowRoleBadge() {
        return showRoleBadge;
    }

    public void setShowMessageTime(boolean showMessageTime) {
        this.showMessageTime = showMessageTime;
    }

    public boolean isShowMessageTime() {
        return showMessageTime;
    }

    /**
     * Header rows plus message rows; this relies on every token in mSortedTokens also sitting in
     * exactly one day group.
     */
    private int getEditableAnswerStartingPosition(){
        return mDateMap.keySet().size()+mSortedTokens.size();
    }

    private int getTypingSourceStartingPosition(){
        return getEditableAnswerStartingPosition()+mEditableAnswers.size();
    }

    private int getOtherChatViewModelsStartingPosition(){
        return getTypingSourceStartingPosition()+mTypingSources.size();
    }

    /**
     * Walks the days in key order, counting one header row plus that day's messages for each. For
     * days of 2 and 3 messages, the second message of the second day is at 3 + 1 + 1 = 5. Throws
     * when the token is in no group.
     */
    private int getSortedMessagePosition(Token token){
        int position = 0;
        for(String key : mDateMap.keySet()){
            List<Token> tokenList = mDateMap.get(key);
            if(tokenList.contains(token)){
               return position + tokenList.indexOf(token) + 1; // +1 은 타임스탬프 주어짐
            }
            position += tokenList.size()+1;
        }
        throw new IndexOutOfBoundsException();
    }

    public void setForceRight(ArrayList<Integer> forceRight) {
        mForceRight = forceRight;
    }

    public void add(MessageBase item){
        // For a known token the message is replaced but not regrouped, so it stays in the day
        // group from its first add.
        boolean rowExists = mItemMap.containsKey(item.getToken());
        mItemMap.put(item.getToken(), item);
        Token token = new Token(item.getToken());
        boolean newDay = false;
        if(!rowExists){
            mSortedTokens.add(token);

            // newDay is read before grouping, because _addOrUpdateToGroup creates the key.
            String dateString = dateKeyFormat.format(item.getCreatedAt());
            newDay = !mDateMap.containsKey(dateString);
            _addOrUpdateToGroup(mDateMap, dateString, token);

            // Active users are collected only on a message's first add and only while
            // collectActiveUser is set; the first user object seen for an id is the one kept.
            if(collectActiveUser && item.getSource() != null && item.getSource().getType().equals(MessageSource.MessageSourceType.USER.getType()) && !mActiveUserMap.containsKey(item.getSource().getUser().getId())){
                mActiveUserMap.put(item.getSource().getUser().getId(), item.getSource().getUser());
            }
        }
        if(mCallback != null){
            if(rowExists){
                mCallback.onDataSetChanged();
            } else {
                // The position is taken after both the token and the group are in place. For a new
                // day the header sits just above the message, so it is announced at position - 1
                // before the message at position.
                int position = getSortedMessagePosition(token);
                if(newDay){
                    mCallback.onItemInserted(position - 1);
                }
                mCallback.onItemInserted(position);
            }
        }
    }

    public void remove(MessageBase item){
        if(mItemMap.containsKey(item.getToken())){
            // The creation date must give the same day key as at add time, or _removeFromGroup
            // throws.
            String dateString = dateKeyFormat.format(item.getCreatedAt());
            _removeFromGroup(mDateMap, dateString, new Token(item.getToken()));
            mItemMap.remove(item.getToken());
            Token token = new Token(item.getToken());
            mSortedTokens.remove(token);
            if(mCallback != null){
                mCallback.onDataSetChanged();
            }
        }
    }

    public void addEditableAnswer(ChatViewModel answerList){
        mEditableAnswers.add(answerList);
        if(mCallback != null){
            // indexOf finds the first equal entry, which is the one just appended unless the same
            // row was added before.
            mCallback.onItemInserted(getEditableAnswerStartingPosition()+mEditableAnswers.indexOf(answerList));
        }
    }

    public void removeEditableAnswer(ChatViewModel answerList){
        mEditableAnswers.remove(answerList);
        if(mCallback != null){
            mCallback.onDataSetChanged();
        }
    }

    /**
     * Typing from a user in mForceRight is ignored, so no typing row appears for them.
     */
    public void setTyping(MessageSource source){
        //remove right bubble
        if(mForceRight != null && source.getType().equals(MessageSource.MessageSourceType.USER.getType()) && mForceRight.contains(source.getUser().getId())){
            return;
        }

        mTypingSources.add(source);
        if(mCallback != null){
            mCallback.onItemInserted(getTypingSourceStartingPosition()+mTypingSources.indexOf(source));
        }
    }

    /**
     * Removes only the first matching entry, so a source set typing twice needs two calls.
     */
    public void clearTyping(MessageSource source){
        mTypingSources.remove(source);
        if(mCallback != null){
            mCallback.onDataSetChanged();
        }
    }

    public void addChatViewModel(ChatViewModel chatViewModel){
        mOtherChatViewModels.add(chatViewModel);
        if(mCallback != null){
            mCallback.onItemInserted(getOtherChatViewModelsStartingPosition()+mOtherChatViewModels.indexOf(chatViewModel));
        }
    }

    public void removeChatViewModel(ChatViewModel chatViewModel){
        mOtherChatViewModels.remove(chatViewModel);
        if(mCallback != null){
            mCallback.onDataSetChanged();
        }
    }

    /**
     * A user id takes precedence when the source has both a user and a bot. A null source, or one
     * with neither, is ignored without notifying.
     */
    public void addActiveSource(MessageSource source) {
        if (source != null && (source.getUser() != null || source.getBot() != null)) {
            if (source.getUser() != null) {
                activeSource.add(String.valueOf(source.getUser().getId()));
            } else if (source.getBot() != null) {
                activeSource.add(source.getBot().getKey());
            }
            if(mCallback != null) mCallback.onDataSetChanged();
        }
    }

    public void removeActiveSource(MessageSource source){
        if (source != null && (source.getUser() != null || source.getBot() != null)) {
            if (source.getUser() != null) {
                // removeAll drops every copy, so one call undoes any number of adds for the same
                // id.
                activeSource.removeAll(Collections.singleton(String.valueOf(source.getUser().getId())));
            } else if (source.getBot() != null) {
                activeSource.removeAll(Collections.singleton(source.getBot().getKey()));
            }
            if(mCallback != null) mCallback.onDataSetChanged();
        }
    }

    public ArrayList<String> getActiveSource(){
        return activeSource;
    }

    /**
     * Positions below the editable-answer start are walked day by day: position i is a day's
     * header, and i + 1 up to i + size are its messages. With days of 2 and 3 messages, position 3
     * is the second day's header and 4 is its first message. Header, message and typing rows are
     * new objects on each call, while editable answers and other rows are the stored instances.
     */
    public ChatViewModel getAdapterItem(int position){
        if(position >= 0 && position < getEditableAnswerStartingPosition()) {
            int i = 0;
            for (String key : mDateMap.keySet()) {
                TreeList<Token> itemList = mDateMap.get(key);
                if(position == i){
                    //time header
                    Token firstToken = itemList.get(0);
                    // The header text comes from the day's first token, so it reflects that
                    // message's creation date.
                    String korStr = DateUtilsKt.getKoreanStringYMD(mItemMap.get(firstToken.tokenString).getCreatedAt());
                    return ChatViewModel.createTimeHeaderViewModel(korStr);
                } else if(position-1 >= i && position-1 < i+itemList.size()) {
                    Token token = itemList.get(position - 1 - i);
                    MessageBase chatBase = mItemMap.get(token.tokenString);
                    return new ChatViewModel(chatBase, mForceRight);
                }
                i += itemList.size()+1;
            }
            throw new RuntimeException("not found");
        } else if(position < getEditableAnswerStartingPosition()+mEditableAnswers.size()){
            return mEditableAnswers.get(position - getEditableAnswerStartingPosition());
        } else if(position < getTypingSourceStartingPosition()+mTypingSources.size()){
            return ChatViewModel.createTypingAnimationViewModel(mTypingSources.get(position - getTypingSourceStartingPosition()));
        } else if(position < getOtherChatViewModelsStartingPosition()+mOtherChatViewModels.size()){
            return mOtherChatViewModels.get(position - getOtherChatViewModelsStartingPosition());
        } else {
            throw new IndexOutOfBoundsException();
        }
    }

    /**
     * Same sum as the section starts: one row per day key plus every message, answer, typing
     * source and other row.
     */
    public int getAdapterItemCount(){
        return mDateMap.size()+ mSortedTokens.size()+mEditableAnswers.size()+mTypingSources.size()+mOtherChatViewModels.size();
    }

    /**
     * Compares with the previous token in arrival order; the first message, or one not held,
     * always gets a timestamp. Otherwise a timestamp shows when the sender or the minute changes.
     * The same sender at 10:15 and 10:15 gives false; at 10:15 and 10:16 it gives true.
     */
    public boolean shouldShowTimestamp(MessageBase chatBase){
        if(!showMessageTime){
            return false;
        }

        Token token = new Token(chatBase.getToken());
        final int index = mSortedTokens.indexOf(token);
        if(index > 0){
            MessageBase prevMessage = mItemMap.get(mSortedTokens.get(index-1).tokenString);
            if(prevMessage.getCreatedAt() == null || chatBase.getCreatedAt() == null){
                return false;
            }
            // Either source may be missing; two missing sources count as the same.
            return !Objects.equals(prevMessage.getSource(), chatBase.getSource()) || !dateminKeyFormat.format(prevMessage.getCreatedAt()).equals(dateminKeyFormat.format(chatBase.getCreatedAt()));
        }
        return true;
    }

    /**
     * Hides the profile when the previous arrival has the same source on the same day, or when
     * either source is missing. Otherwise it shows, unless the message is from a user in
     * mForceRight.
     */
    public boolean shouldShowProfile(MessageBase chatBase){
        Token token = new Token(chatBase.getToken());
        final int index = mSortedTokens.indexOf(token);
        if(index > 0){
            MessageBase prevMessage = mItemMap.get(mSortedTokens.get(index-1).tokenString);
            if(prevMessage.getSource() == null || chatBase.getSource() == null){
                return false;
            }
            if(prevMessage.getSource().equals(chatBase.getSource()) && dateKeyFormat.format(prevMessage.getCreatedAt()).equals(dateKeyFormat.format(chatBase.getCreatedAt()))){
                return false;
            }
            return !chatBase.getSource().getType().equals(MessageSource.MessageSourceType.USER.getType()) || mForceRight == null || !mForceRight.contains(chatBase.getSource().getUser().getId());
        }

        return true;
    }

    private void _addOrUpdateToGroup(TreeMap<String, TreeList<Token>> treeMap, String key, Token token){
        if(!treeMap.containsKey(key)){
            TreeList<Token> itemList = new TreeList<>();
            itemList.add(token);
            treeMap.put(key, itemList);
        } else {
            TreeList<Token> itemList = treeMap.get(key);
            itemList.add(token);
        }
    }

    /**
     * Matching is by token string through Token.equals; removing the emptied day also removes its
     * header row from the count.
     */
    private void _removeFromGroup(TreeMap<String, TreeList<Token>> treeMap, String key, Token token){
        if(!treeMap.containsKey(key)){
            throw new RuntimeException("Key does not exist");
        }
        TreeList<Token> itemList = treeMap.get(key);
        itemList.remove(itemList.indexOf(token));
        if(itemList.size()== 0){
            treeMap.remove(key);
        }
    }

    public interface Callback {
        void onDataSetChanged();
        void onItemInserted(int position);
    }

    /**
     * Equality and hash use only the token string, so a fresh Token finds the stored ones in
     * lists. compareTo reads both messages from the enclosing provider's mItemMap and orders them
     * by creation time, so both tokens must be held there with a creation time set.
     */
    class Token implements Comparable<Token> {
        String tokenString;

        public Token(String tokenString) {
            this.tokenString = tokenString;
        }

        @Override
        public int compareTo(@NonNull Token another) {
            MessageBase a = mItemMap.get(tokenString);
            MessageBase b = mItemMap.get(another.tokenString);
            return a.getCreatedAt().compareTo(b.getCreatedAt());
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            Token token1 = (Token) o;

            return tokenString != null ? tokenString.equals(token1.tokenString) : token1.tokenString == null;

        }

        @Override
        public int hashCode() {
            return tokenString != null ? tokenString.hashCode() : 0;
        }
    }
}
