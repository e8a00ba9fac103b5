package elsano.phone;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int red=0x7f050000;
    }
    public static final class drawable {
        public static final int background=0x7f020000;
        public static final int cover=0x7f020001;
        public static final int gallery=0x7f020002;
        public static final int icon=0x7f020003;
        public static final int info=0x7f020004;
        public static final int paint=0x7f020005;
        public static final int pause=0x7f020006;
        public static final int playback=0x7f020007;
        public static final int rubbpicture=0x7f020008;
        public static final int stop=0x7f020009;
    }
    public static final class id {
        public static final int back=0x7f080000;
        public static final int frameLayout1=0x7f080001;
        public static final int help=0x7f080009;
        public static final int imageView1=0x7f080002;
        public static final int linearLayout1=0x7f080003;
        public static final int linearLayout2=0x7f080004;
        public static final int linearLayout3=0x7f080005;
        public static final int playback=0x7f080006;
        public static final int scratch=0x7f080008;
        public static final int seek=0x7f08000a;
        public static final int stop=0x7f080007;
    }
    public static final class layout {
        public static final int firstimage=0x7f030000;
        public static final int info=0x7f030001;
        public static final int main=0x7f030002;
    }
    public static final class raw {
        public static final int bgm0=0x7f040000;
    }
    public static final class string {
        public static final int app_name=0x7f060000;
        public static final int back=0x7f060009;
        public static final int c=0x7f060006;
        public static final int contents=0x7f060003;
        public static final int genre=0x7f060002;
        public static final int help=0x7f060008;
        public static final int memo=0x7f060007;
        public static final int version=0x7f060001;
        public static final int voiceactor=0x7f060004;
        public static final int writer=0x7f060005;
    }
    public static final class style {
        public static final int Theme=0x7f070000;
        public static final int Theme_Custom=0x7f070001;
    }
}
