/*
 * Posted by the focus listener once the comment field loses focus.
 */
package unnamed;

class PostDetailFocusRunnable implements Runnable {

    final PostDetailFocusListener listener;

    PostDetailFocusRunnable(PostDetailFocusListener listener) {
        this.listener = listener;
    }

    public void run() {
    }
}
