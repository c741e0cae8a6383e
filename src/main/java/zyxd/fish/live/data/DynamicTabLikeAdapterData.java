package zyxd.fish.live.data;

import com.callenia.baselibrary.bean.PersonaDynamicRespond;

import java.util.ArrayList;
import java.util.List;

/**
 * The dynamics of the users I like (request type 1), loaded and cached as the square's are.
 */
public class DynamicTabLikeAdapterData extends DynamicTabSquareAdapterData {
    private static final List<PersonaDynamicRespond> likeCache = new ArrayList<>();

    @Override
    protected List<PersonaDynamicRespond> cache() {
        return likeCache;
    }

    @Override
    protected int listType() {
        return 1;
    }
}
