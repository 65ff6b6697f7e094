/*
 * Stand-in server of the app's API (stubs/server): the writing the real server's model would do,
 * as plain text built from the request: a short story around the prompt, an "optimised" picture
 * description, and one description per storyboard shot.
 */
package stubserver;

import java.util.ArrayList;
import java.util.List;

final class Story {
    private static final String[] LINKS = {"不久之后，", "就在这时，", "随后，", "渐渐地，"};
    private static final String[] SHOT_SIZES = {"远景", "全景", "中景", "近景", "特写"};

    private Story() {
    }

    /** The prompt's clauses: split at sentence ends, trimmed of commas and spaces. */
    static List<String> clauses(String text) {
        List<String> out = new ArrayList<>();
        for (String s : text.split("[。！？!?；;\\n]+")) {
            s = s.replaceAll("^[，,、\\s]+|[，,、\\s]+$", "");
            if (!s.isEmpty()) out.add(s);
        }
        if (out.isEmpty()) out.add(text.strip());
        return out;
    }

    static String story(String prompt) {
        List<String> c = clauses(prompt);
        String title = c.get(0).length() > 12 ? c.get(0).substring(0, 12) : c.get(0);
        StringBuilder sb = new StringBuilder("《").append(title).append("》故事开始时，").append(c.get(0)).append("。");
        if (c.size() == 1) sb.append("起初一切平静，直到一个意外的发现打破了日常。主角鼓起勇气，决定去弄清真相。");
        for (int i = 1; i < c.size(); i++) sb.append(LINKS[(i - 1) % LINKS.length]).append(c.get(i)).append("。");
        return sb.append("最后，一切归于平静，画面定格在温暖的余晖里。").toString();
    }

    static String optimize(String prompt) {
        return String.join("，", clauses(prompt)) + "。画面主体清晰，光影柔和，色彩层次丰富，电影感构图，镜头缓缓推进，细节精致，高清画质。";
    }

    static String shotDescription(int index, String text, String style, String ratio) {
        return SHOT_SIZES[index % SHOT_SIZES.length] + "：" + text
                + (style == null ? "" : "，" + style + "风格") + (ratio == null ? "" : "，" + ratio + "画幅");
    }

    /**
     * The text cut into pieces of about n characters, as the stream sends them. The app trims each
     * piece, so no cut falls next to a space.
     */
    static List<String> chunks(String text, int n) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < text.length(); ) {
            int end = text.offsetByCodePoints(i, Math.min(n, text.codePointCount(i, text.length())));
            while (end < text.length() && (Character.isWhitespace(text.charAt(end - 1)) || Character.isWhitespace(text.charAt(end)))) {
                end = text.offsetByCodePoints(end, 1);
            }
            out.add(text.substring(i, end));
            i = end;
        }
        return out;
    }
}
