package nettask;

/** The tips module (skill) id that the host last asked the Tips app for. */
public final class SkillIdHolder {
    private static final SkillIdHolder INSTANCE = new SkillIdHolder();

    public static int skillId;

    public static SkillIdHolder getInstance() {
        return INSTANCE;
    }
}
