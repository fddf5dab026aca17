// In-memory stand-in of the app's backend (a bet's tickets and what each wins), for tests and local runs.
package pmusenegal.backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Expands a bet into the ordered tickets it pays for and tells which gain categories a ticket
 * wins for a finishing order. A ticket is one base stake per game.
 */
final class Tickets {

    private Tickets() { }

    /** quinté, quarté and tiercé count the order of the horses (and the jumelé ordre); the other offers do not. */
    static boolean ordered(String offerCode) {
        return offerCode.equals("ALR_QUINTE") || offerCode.equals("ALR_QUARTE") || offerCode.equals("ALR_TIERCE");
    }

    /**
     * The tickets of a bet, or a refusal message. horses: the chosen numbers with 0 for "X";
     * associates: the réduit field; field: the runners an X may take; k: horses per ticket.
     */
    static Object expand(String offerCode, String code, int k, List<Integer> horses, List<Integer> associates,
                         List<Integer> field, boolean cc) {
        List<int[]> out = new ArrayList<>();
        boolean inOrder = ordered(offerCode) || code.contains("ORDRE"), perm = cc && inOrder;
        int x = 0;
        for (int h : horses) if (h == 0) x++;
        List<Integer> base = new ArrayList<>(horses);
        base.removeIf(h -> h == 0);
        if (code.endsWith("CHAMP_TOTAL") || code.endsWith("CHAMP_REDUIT")) {
            if (horses.size() != k || x == 0 || base.isEmpty()) return "Combinaison incomplète : " + k + " cases, au moins un cheval et un X.";
            List<Integer> pool = new ArrayList<>(code.endsWith("CHAMP_TOTAL") ? field : associates);
            pool.removeAll(base);
            if (pool.size() < x) return "Pas assez de chevaux pour remplir les X.";
            combinations(pool, x, set -> {
                if (perm) {
                    List<Integer> all = new ArrayList<>(base);
                    all.addAll(set);
                    permutations(all, out::add);
                } else if (!inOrder) {
                    out.add(fill(horses, set.stream().mapToInt(Integer::intValue).toArray()));
                } else {
                    permutations(set, order -> out.add(fill(horses, order)));
                }
            });
        } else {
            if (x > 0) return "Le X n'est permis qu'en champ.";
            if (base.size() < k || (code.endsWith("_SIMPLE") && base.size() != k))
                return "Vous devez choisir " + k + " chevaux" + (code.endsWith("_SIMPLE") ? "." : " au minimum.");
            combinations(base, k, set -> {
                if (perm) permutations(set, out::add);
                else out.add(set.stream().mapToInt(Integer::intValue).toArray());
            });
        }
        return out;
    }

    /** The ticket of a champ: the chosen horses in their places, the X places taken in turn from xs. */
    private static int[] fill(List<Integer> horses, int[] xs) {
        int[] t = new int[horses.size()];
        for (int i = 0, j = 0; i < t.length; i++) t[i] = horses.get(i) != 0 ? horses.get(i) : xs[j++];
        return t;
    }

    /** Gain categories (keys of the offer's shares) a ticket wins for the finishing order o. */
    static List<String> score(String offerCode, String code, int[] t, int[] o) {
        List<String> won = new ArrayList<>();
        if (ordered(offerCode)) {
            int k = t.length, prefix = 0;
            while (prefix < k && t[prefix] == o[prefix]) prefix++;
            if (prefix == k) won.add("ORDRE");
            else if (sameSet(t, Arrays.copyOf(o, k))) won.add("DESORDRE");
            else if (prefix > 0) won.add("COMING_" + new String[]{"", "SIMPLE", "COUPLE", "TIERCE", "QUARTE"}[prefix]);
        } else if (offerCode.equals("ALR_MULTI")) {
            if (contains(t, Arrays.copyOf(o, 4))) won.add("MULTI_" + t.length);
        } else if (offerCode.equals("TRIO")) {
            if (sameSet(t, Arrays.copyOf(o, 3))) won.add("GAGNANT");
        } else if (t.length == 1) {
            if (code.contains("GAGNANT") && t[0] == o[0]) won.add("GAGNANT");
            for (int i = 0; i < 3 && code.contains("PLACE"); i++) if (t[0] == o[i]) won.add("PLACE_" + "ABC".charAt(i));
        } else {
            if (code.contains("ORDRE") && t[0] == o[0] && t[1] == o[1]) won.add("ORDRE");
            if (code.contains("GAGNANT") && sameSet(t, new int[]{o[0], o[1]})) won.add("GAGNANT");
            if (code.contains("PLACE")) {
                int[][] pairs = {{o[0], o[1]}, {o[0], o[2]}, {o[1], o[2]}};
                for (int i = 0; i < 3; i++) if (sameSet(t, pairs[i])) won.add("PLACE_" + "ABC".charAt(i));
            }
        }
        return won;
    }

    private static boolean contains(int[] t, int[] need) {
        for (int n : need) if (Arrays.stream(t).noneMatch(h -> h == n)) return false;
        return true;
    }

    private static boolean sameSet(int[] a, int[] b) { return a.length == b.length && contains(a, b); }

    interface Sink<T> { void take(T t); }

    static void combinations(List<Integer> items, int r, Sink<List<Integer>> sink) {
        combine(items, r, 0, new ArrayList<>(), sink);
    }

    private static void combine(List<Integer> items, int r, int from, List<Integer> acc, Sink<List<Integer>> sink) {
        if (acc.size() == r) { sink.take(new ArrayList<>(acc)); return; }
        for (int i = from; i < items.size(); i++) {
            acc.add(items.get(i));
            combine(items, r, i + 1, acc, sink);
            acc.remove(acc.size() - 1);
        }
    }

    static void permutations(List<Integer> items, Sink<int[]> sink) {
        permute(items.stream().mapToInt(Integer::intValue).toArray(), 0, sink);
    }

    private static void permute(int[] a, int i, Sink<int[]> sink) {
        if (i == a.length) { sink.take(a.clone()); return; }
        for (int j = i; j < a.length; j++) {
            int tmp = a[i]; a[i] = a[j]; a[j] = tmp;
            permute(a, i + 1, sink);
            tmp = a[i]; a[i] = a[j]; a[j] = tmp;
        }
    }
}
