/*
 * Shows a flat list of VoiceCommand items as two kinds of row. getItemViewType picks title or
 * command from each item's isTitle flag, and onCreateViewHolder inflates the matching layout.
 * onBindViewHolder then fills that layout from the same list position. Title rows hide their
 * description and clarification when the item has none. The list and context passed in are kept as
 * given and read on every bind.
 */
package com.weldetro.smartset.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weldetro.smartset.R;
import com.weldetro.smartset.models.VoiceCommand;

import java.util.List;

/**
 * Read-only list of voice commands: section titles (with an optional description and
 * clarification) and command rows (the spoken phrase and what it does).
 */
public class VoiceCommandsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and compared in onCreateViewHolder.
     */
    private static final int TYPE_TITLE = 0;
    private static final int TYPE_COMMAND = 1;

    /**
     * Read by position on every call; the constructor stores this reference, so later changes to
     * the list reach the RecyclerView only after a notify call.
     */
    private List<VoiceCommand> mCommands;
    private Context mContext;

    public VoiceCommandsAdapter(List<VoiceCommand> commands, Context context) {
        mCommands = commands;
        mContext = context;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: a list of [title, command, command] yields view types 0, 1, 1.
        return mCommands.get(position).isTitle() ? TYPE_TITLE : TYPE_COMMAND;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Any type other than TYPE_TITLE gets the command row layout.
        if (viewType == TYPE_TITLE) {
            return new TitleViewHolder(inflater.inflate(R.layout.voice_command_title_item, parent, false));
        }
        return new CommandViewHolder(inflater.inflate(R.layout.voice_command_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VoiceCommand command = mCommands.get(position);
        // The holder's class matches this position's view type, because onCreateViewHolder built
        // it from getItemViewType, so the cast in either branch holds.
        if (holder instanceof TitleViewHolder) {
            TitleViewHolder titleHolder = (TitleViewHolder) holder;
            titleHolder.mTitle.setText(mContext.getString(command.getTitleResId()));
            // Visibility is set in both branches because holders are recycled: a row that hid its
            // description may be reused for an item that has one.
            if (command.hasDescription()) {
                titleHolder.mDescription.setText(command.getDescription());
                titleHolder.mDescription.setVisibility(View.VISIBLE);
            } else {
                titleHolder.mDescription.setVisibility(View.GONE);
            }
            if (command.hasClarification()) {
                titleHolder.mClarification.setText(mContext.getString(command.getClarificationResId()));
                titleHolder.mClarification.setVisibility(View.VISIBLE);
            } else {
                titleHolder.mClarification.setVisibility(View.GONE);
            }
        } else {
            CommandViewHolder commandHolder = (CommandViewHolder) holder;
            commandHolder.mCommand.setText(command.getCommand());
            // The command row's description comes from a string resource id. The title row's
            // description is set from getDescription directly.
            commandHolder.mDescription.setText(mContext.getString(command.getDescriptionResId()));
        }
    }

    @Override
    public int getItemCount() {
        return mCommands.size();
    }

    class TitleViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.voice_command_title_item_title)
        TextView mTitle;
        @BindView(R.id.voice_command_title_item_description)
        TextView mDescription;
        @BindView(R.id.voice_command_title_item_clarification)
        TextView mClarification;

        TitleViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills the @BindView fields through the matching ViewBinding class, which throws if
            // any of the views is missing.
            ButterKnife.bind(this, itemView);
        }
    }

    class CommandViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.voice_command_item_command)
        TextView mCommand;
        @BindView(R.id.voice_command_item_description)
        TextView mDescription;

        CommandViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
