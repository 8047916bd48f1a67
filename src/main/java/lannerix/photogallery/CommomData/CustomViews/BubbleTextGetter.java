package lannerix.photogallery.CommomData.CustomViews;

/**
 * An adapter that names each position for the fast scroller's bubble.
 */
public interface BubbleTextGetter {
    String getTextToShowInBubble(int pos);
}
