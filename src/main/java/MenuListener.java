/**
 * Callbacks a Menu makes from its update for option changes, selection, cancel and other keys.
 */
interface MenuListener {
   boolean onOptionChanged(int item);

   boolean onMenuSelect(Menu menu, int item);

   boolean onMenuCancel();

   boolean onMenuKey(int key);
}
