package com.renvenia.parivartanapp;

/**
 * Submit of a reply typed under a chat message.
 */
public interface OnClickChatReplyInterface {
    /**
     * @param reply_date the date of the message replied to
     * @param replyInfo the message's reply node
     * @param replyMessage the reply text
     */
    void onClick(String reply_date, String replyInfo, String replyMessage);
}
