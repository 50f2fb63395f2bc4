/*
 * Supplies one shared PlayManager, created when the nested Holder class is first initialized.
 */
package app.player;

public class PlayManagerProvider {

    public static PlayManager getInstance() {
        return PlayManagerProvider.Holder.instance;
    }

    public static class Holder {
        public static PlayManager instance = new PlayManager();
    }
}
