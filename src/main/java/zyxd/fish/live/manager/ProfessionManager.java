package zyxd.fish.live.manager;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 职业选择页的职业分类：分类名 -> 该分类下的职业。每类的第一项"不限"表示只选分类本身，
 * 分类"不限"是页面默认选中的一类。
 */
public class ProfessionManager {
    private static final ProfessionManager INSTANCE = new ProfessionManager();

    private final LinkedHashMap<String, List<String>> professionTypes = new LinkedHashMap<>();

    public static ProfessionManager getInstance() {
        return INSTANCE;
    }

    private ProfessionManager() {
        professionTypes.put("不限", Arrays.asList("不限"));
        professionTypes.put("IT/互联网", Arrays.asList("不限", "程序员", "产品经理", "设计师", "运营"));
        professionTypes.put("金融", Arrays.asList("不限", "银行职员", "投资顾问", "会计"));
        professionTypes.put("教育", Arrays.asList("不限", "教师", "培训师", "学生"));
        professionTypes.put("医疗", Arrays.asList("不限", "医生", "护士", "药剂师"));
        professionTypes.put("服务业", Arrays.asList("不限", "销售", "餐饮", "美容美发"));
        professionTypes.put("其他", Arrays.asList("不限", "自由职业", "公务员", "其他"));
    }

    public LinkedHashMap<String, List<String>> getProfessionTypes() {
        return professionTypes;
    }
}
