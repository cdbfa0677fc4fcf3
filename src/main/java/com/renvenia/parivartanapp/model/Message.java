/*
 * Holds five public string fields, set through the five-argument constructor or assigned directly.
 * The no-argument constructor leaves all five null, so mappers can build an empty instance first.
 */
package com.renvenia.parivartanapp.model;

public class Message {
    public String user_name;
    public String user_message;
    public String reply_message;
    public String reply_node;
    public String date;


    public Message() {
    }

    public Message(String user_name, String user_message, String reply_message, String reply_node, String date) {
        this.user_name = user_name;
        this.user_message = user_message;
        this.reply_message = reply_message;
        this.reply_node = reply_node;
        this.date = date;
    }

}
