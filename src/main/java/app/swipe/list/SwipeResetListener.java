package app.swipe.list;

public class SwipeResetListener extends c.e.a.b_2 {
    public final SwipeController controller;

    public SwipeResetListener(SwipeController controller) {
        this.controller = controller;
    }

    /**
     * When the animation ends, swipeListView.b is set to 0 before the controller state is reset.
     */
    @Override
    public void b(c.e.a.a_2 animation) {
        this.controller.swipeListView.b = 0;
        SwipeController.resetState(this.controller);
    }
}
