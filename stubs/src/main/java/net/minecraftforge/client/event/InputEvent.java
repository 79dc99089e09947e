// Stand-in for Forge's net.minecraftforge.client.event.InputEvent: keyboard and mouse input.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

public class InputEvent extends Event {
    private final int action;

    protected InputEvent(int action) {
        this.action = action;
    }

    public int getAction() { return action; }

    public static class Key extends InputEvent {
        private final int key;
        private final int scanCode;

        /**
         * Takes and keeps no modifier flags, unlike Forge's Key event, which also reports them.
         */
        public Key(int key, int scanCode, int action) {
            super(action);
            this.key = key;
            this.scanCode = scanCode;
        }

        public int getKey() { return key; }
        public int getScanCode() { return scanCode; }
    }

    public static class MouseButton extends InputEvent {
        private final int button;

        protected MouseButton(int button, int action) {
            super(action);
            this.button = button;
        }

        public int getButton() { return button; }

        public static class Post extends MouseButton {
            public Post(int button, int action) {
                super(button, action);
            }
        }
    }
}
