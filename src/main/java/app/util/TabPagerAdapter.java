package app.util;

import androidx.fragment.app.Fragment;

import java.util.List;

public class TabPagerAdapter extends b.n.a.n_2 {
    public List<String> titles;
    public final String userId;

    public TabPagerAdapter(b.n.a.i_2 fm, List<String> titles, String gameName) {

        super(fm, 1);
        this.titles = titles;
        // The gameName argument is passed to each page as its user id.
        this.userId = gameName;

    }

    @Override
    public int a() {
        // One page per title; pages and their labels follow the order of titles.
        return titles.size();
    }

    @Override
    public Fragment c(int i) {
        return FragmentFactory.createUserPageFragment(titles.get(i), this.userId, i);
    }

    @Override
    public CharSequence a(int i) {
        return titles.get(i);
    }


}
