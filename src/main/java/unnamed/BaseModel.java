package unnamed;

/** Open base class of the models. */
public class BaseModel {
}
