/*
 * Binds a list of chat messages to rows, each showing the sender, the text, an optional reply and
 * an inline reply box. The reply button reveals the edit field and the submit button. Submit reads
 * the typed text and hands it, with the message's date and reply_node, to the
 * OnClickChatReplyInterface callback supplied by the caller. The adapter keeps the caller's list
 * reference as given, so it reflects later changes once the RecyclerView is notified.
 */
package com.renvenia.parivartanapp.adapter;

import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvenia.parivartanapp.OnClickChatReplyInterface;
import com.renvenia.parivartanapp.R;
import com.renvenia.parivartanapp.model.Message;

import java.util.List;
import java.util.Random;

public class ChatMessageAdapter extends RecyclerView.Adapter<ChatMessageAdapter.MyViewHolder> {

    private List<Message> MessageList;
    OnClickChatReplyInterface onClickChatReplyInterface;
    int type;

    public ChatMessageAdapter(List<Message> MessageList,OnClickChatReplyInterface onClickChatReplyInterface) {
        this.MessageList = MessageList;
        this.onClickChatReplyInterface=onClickChatReplyInterface;
    }

    /**
     * Listeners are attached once per holder and look up the current row through
     * getAdapterPosition at click time. This keeps them pointing at the right message after the
     * holder is recycled for another row.
     */
    public  class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView nickname, message,replyBtn,replyTv,replynameTv,submitBtn;
        public View viewVertical;
        EditText replyEd;
        public MyViewHolder(View view) {
            super(view);
            nickname = view.findViewById(R.id.username);
            message = view.findViewById(R.id.message);
            viewVertical = view.findViewById(R.id.viewVertical);
            submitBtn=view.findViewById(R.id.submitBtn);
            replynameTv=view.findViewById(R.id.replynameTv);
            replyBtn=view.findViewById(R.id.replyBtn);
            replyTv=view.findViewById(R.id.replyTv);
            replyEd=view.findViewById(R.id.replyEd);
            submitBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
            String reply=replyEd.getText().toString();
                    Log.i("RTRTR","date = "+MessageList.get(getAdapterPosition()).date+
                            " node = "+MessageList.get(getAdapterPosition()).reply_node+
                            " posit ="+MessageList.get(getAdapterPosition()));
                    // The callback receives the row's date and reply_node together with the typed
                    // text. That text is passed as is, so it can be an empty string.
                    onClickChatReplyInterface.onClick(MessageList.get(getAdapterPosition()).date,
                            MessageList.get(getAdapterPosition()).reply_node,reply);
                }
            });
            replyBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    replyEd.setVisibility(View.VISIBLE);
                    submitBtn.setVisibility(View.VISIBLE);
                }
            });


        }

    }

    @Override
    public int getItemCount() {
        return MessageList.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Message message = MessageList.get(position);
        Log.i("TTTT","TYPe="+message.date);
        int min = 0;
        int max = 255;
        // A new random colour is picked on every bind, so a sender's name and side bar can change
        // colour when the row is rebound, for example after scrolling away and back. With min 0
        // and max 255, nextInt(256) + 0 gives each channel a value from 0 to 255, and alpha is
        // fixed at 255, so the colour is fully opaque.
        Random r = new Random();
        int red = r.nextInt(max - min + 1) + min;
        int green = r.nextInt(max - min + 1) + min;
        int blue = r.nextInt(max - min + 1) + min;
        int currentcolor= Color.argb(255,red, green, blue);
        // Hiding the reply box on every bind resets a recycled holder whose box was opened by the
        // reply button on another row.
        holder.replyEd.setVisibility(View.GONE);
        holder.submitBtn.setVisibility(View.GONE);
       if (message!=null){

           holder.nickname.setTextColor(currentcolor);
           holder.viewVertical.setBackgroundColor(currentcolor);
           holder.nickname.setText(message.user_name);
           holder.message.setText(message.user_message);
           // Clears any half-typed reply left in a recycled holder.
           holder.replyEd.setText("");
           Log.i("TTTT","mes = "+message.reply_message);
           // "N" marks a message without a reply
           if(!message.reply_message.equals("N")){

               // The reply text and its label are shown or hidden together. The else branch also
               // empties the text so a recycled holder keeps no older reply.
               holder.replyTv.setText(message.reply_message);
               holder.replyTv.setVisibility(View.VISIBLE);
               holder.replynameTv.setVisibility(View.VISIBLE);

           }else {
               holder.replyTv.setVisibility(View.GONE);
               holder.replynameTv.setVisibility(View.GONE);
               holder.replyTv.setText("");
           }

       }

    }


}
