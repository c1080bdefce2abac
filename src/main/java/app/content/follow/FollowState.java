package app.content.follow;

/** Whether the user follows a topic. */
public class FollowState {
    /**
     * False by default, so a new state means not followed until set.
     */
    public boolean followed;
}
