/*
 * Holds the data for one row of the voice commands list, with no behaviour of its own. Each
 * constructor sets only its own fields, and the others keep Java's defaults (false, 0 or null),
 * which the getters return unchanged.
 */
package com.weldetro.smartset.models;

/**
 * A row of the voice commands list: either a section title (with an optional free-text
 * description and an optional clarification) or a spoken command with its description.
 */
public class VoiceCommand {

    private boolean mIsTitle;
    private boolean mHasDescription;
    private boolean mHasClarification;
    private String mDescription;
    private int mTitleResId;
    private int mClarificationResId;
    private String mCommand;
    private int mDescriptionResId;

    /**
     * A command row: isTitle, hasDescription and hasClarification stay false, and the title and
     * clarification ids stay 0.
     */
    public VoiceCommand(String command, int descriptionResId) {
        mCommand = command;
        mDescriptionResId = descriptionResId;
    }

    /**
     * A title with no description or clarification: both flags stay false, mDescription stays null
     * and mClarificationResId stays 0.
     */
    public VoiceCommand(boolean isTitle, int titleResId) {
        mIsTitle = isTitle;
        mTitleResId = titleResId;
    }

    /**
     * The flags are stored as given and are never checked against the values. hasDescription can
     * be true with a null description, and hasClarification can be true with a clarification id of
     * 0.
     */
    public VoiceCommand(boolean isTitle, boolean hasDescription, boolean hasClarification, String description,
                        int titleResId, int clarificationResId) {
        mIsTitle = isTitle;
        mHasDescription = hasDescription;
        mHasClarification = hasClarification;
        mDescription = description;
        mTitleResId = titleResId;
        mClarificationResId = clarificationResId;
    }

    public boolean isTitle() {
        return mIsTitle;
    }

    public boolean hasDescription() {
        return mHasDescription;
    }

    public boolean hasClarification() {
        return mHasClarification;
    }

    public String getDescription() {
        return mDescription;
    }

    public int getTitleResId() {
        return mTitleResId;
    }

    public int getClarificationResId() {
        return mClarificationResId;
    }

    public String getCommand() {
        return mCommand;
    }

    public int getDescriptionResId() {
        return mDescriptionResId;
    }
}
